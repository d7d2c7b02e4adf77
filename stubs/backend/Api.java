// Stand-in for the app's backend server: the data and the handlers of its 44 paths.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's backend logic: the 44 /api-service paths the app calls, on in-memory users,
 * tasks, orders (jd), messages and bills, with banners, notices, goods and the current version from
 * /backend/seed.json. SMS codes are printed to System.out in place of an SMS gateway.
 */
class Api {
    private static final long SMS_RESEND = 60_000, SMS_VALID = 5 * 60_000;
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final File root;
    private final JsonObject seed;
    private final Map<String, H> routes = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Task> tasks = new LinkedHashMap<>();
    private final List<Jd> jds = new ArrayList<>();
    private final List<Msg> msgs = new ArrayList<>();
    private final List<Bill> bills = new ArrayList<>();
    private final Map<String, Sms> codes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, Integer> searches = new HashMap<>();
    private final List<String> reports = new ArrayList<>(), opinions = new ArrayList<>();
    private long seq = 10000;

    static class Req {
        final Map<String, String> p = new HashMap<>();
        final List<Upload> files = new ArrayList<>();
        String token, base;

        String get(String k, String d) {
            String v = p.get(k);
            return v == null || v.isEmpty() ? d : v;
        }

        String need(String k) {
            String v = p.get(k);
            if (v == null || v.trim().isEmpty()) throw no("缺少参数" + k);
            return v;
        }

        long num(String k, long d) {
            return (long) Double.parseDouble(get(k, String.valueOf(d)));
        }
    }

    static class Upload {
        final String name;
        final byte[] bytes;

        Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    static class Refuse extends RuntimeException {
        final int code;

        Refuse(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface H {
        Object handle(Req r) throws Exception;
    }

    /** A path whose data the app does not read. */
    interface A {
        void run(Req r) throws Exception;
    }

    static class User {
        String user_id, user_name, head_img_path = "", mobile, gender;
        long user_no, create_time;
        double money, bonus, blance;
        boolean is_vip;
        transient String password, inviter;
        transient Map<String, String> accounts = new LinkedHashMap<>();
    }

    static class Task {
        String fb_id, title, content, auth_json, step_json, type, device_type, link, word_auth, status = "1", fail_reason = "";
        String head_img_path, user_name, user_no;
        double price;
        long num_total, num_done, num_undone, num_pre, num_pass, num_fail, limit_time, over_time, create_time;
        transient String owner;
        transient long views;
    }

    static class Jd {
        String jd_id, fb_id, audit_status = "0", auth_text = "", fail_reason = "", fail_imgs = "";
        long create_time, over_time;
        transient String worker;
        transient long pass_time;
        transient double reward;
    }

    static class Msg {
        String id, title, content, skip_type, skip_data, logo_path = "files/logo.png";
        long create_time;
        boolean is_read;
        transient String uid;
    }

    static class Bill {
        String summary, order_sn;
        double money;
        long create_time;
        transient String uid, type;
    }

    static class Sms {
        final String code;
        final long sent = now();

        Sms(String code) {
            this.code = code;
        }
    }

    Api(File root) throws IOException {
        this.root = root;
        seed = JsonParser.parseReader(new InputStreamReader(Api.class.getResourceAsStream("/backend/seed.json"), UTF_8)).getAsJsonObject();
        for (JsonElement b : seed.getAsJsonArray("banner")) write(b.getAsJsonObject().get("path").getAsString(), PNG);
        write("files/logo.png", PNG);
        write("files/guide.html", "<p>完成任务步骤后提交验证</p><a href=\"native://type=back\">返回</a>".getBytes(UTF_8));
        write("files/apk/app.apk", "stand-in apk".getBytes(UTF_8));
        for (JsonElement e : seed.getAsJsonArray("users")) {
            addUser(e.getAsJsonObject().get("mobile").getAsString(), e.getAsJsonObject().get("password").getAsString(), "MR", null);
        }

        // 短信验证码、注册、登录、找回密码
        act("loginPage/sendSms", r -> sms("login", r.need("mobile"), true));
        act("signUpPage/sendSms", r -> sms("signUp", r.need("mobile"), false));
        act("resetPage/sendSms", r -> sms("reset", r.need("mobile"), true));
        act("signUpPage/signUp", r -> {
            String mobile = r.need("mobile"), invite = r.get("inviteCode", "").trim();
            if (byMobile(mobile) != null) throw no("该手机号已注册");
            User inviter = find(users, u -> String.valueOf(u.user_no).equals(invite));
            if (!invite.isEmpty() && inviter == null) throw no("邀请码不存在");
            checkCode("signUp" + mobile, r.need("authCode"));
            User u = addUser(mobile, r.need("password"), r.get("gender", "MR"), inviter == null ? null : inviter.user_id);
            msg(u, "HREF", "新手指南", "看看怎样接单", r.base + "/files/guide.html");
        });
        routes.put("loginPage/doLogin", r -> {
            User u = byMobile(r.need("mobile"));
            if (u == null || !u.password.equals(r.get("password", ""))) throw no("手机号或密码错误");
            return login(u);
        });
        routes.put("loginPage/quickLogin", r -> {
            User u = byMobile(r.need("mobile"));
            if (u == null) throw no("该手机号未注册");
            checkCode("login" + u.mobile, r.need("authCode"));
            return login(u);
        });
        act("resetPage/resetPassword", r -> {
            // 不传手机号，按验证码找账户
            String code = r.need("authCode");
            for (Map.Entry<String, Sms> e : codes.entrySet()) {
                if (e.getKey().startsWith("reset") && e.getValue().code.equals(code) && now() - e.getValue().sent < SMS_VALID) {
                    byMobile(e.getKey().substring(5)).password = r.need("password");
                    codes.remove(e.getKey());
                    return;
                }
            }
            throw no("验证码错误或已过期");
        });

        // 个人中心
        routes.put("centerPage/home", r -> profile(me(r), r.token));
        routes.put("centerPage/upload", this::upload);
        act("centerPage/modify/headImgPath", r -> me(r).head_img_path = r.need("headImgPath"));
        act("centerPage/modify/userName", r -> me(r).user_name = r.need("userName"));
        routes.put("opinionPage/upload", this::upload);
        act("opinionPage/submit", r -> {
            me(r);
            opinions.add(r.need("authText"));
        });

        // 首页、搜索、摇一摇、消息、排行、推广
        routes.put("homePage/home", r -> {
            User u = tokens.get(r.token);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("banner", seed.get("banner"));
            m.put("notice", seed.get("notice"));
            m.put("message_num", u == null ? 0 : msgs.stream().filter(x -> x.uid.equals(u.user_id) && !x.is_read).count());
            m.put("task", open());
            return m;
        });
        routes.put("homePage/search/hot", r -> searches.entrySet().stream()
                .sorted((a, b) -> b.getValue() - a.getValue()).limit(10).map(e -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("word", e.getKey());
                    m.put("rank", e.getValue());
                    return m;
                }).collect(Collectors.toList()));
        routes.put("homePage/search", r -> {
            String word = r.need("word").trim();
            searches.merge(word, 1, Integer::sum);
            return page(open().stream().filter(t -> t.title.contains(word) || t.content.contains(word)).collect(Collectors.toList()), r);
        });
        routes.put("shakePage/shake", r -> {
            // 不推荐本人已接过的任务
            User u = tokens.get(r.token);
            List<Task> l = open().stream().filter(t -> u == null || find(jds, j -> j.fb_id.equals(t.fb_id) && j.worker.equals(u.user_id)) == null).collect(Collectors.toList());
            Map<String, Object> m = new HashMap<>();
            if (!l.isEmpty()) m.put("task", l.get(random.nextInt(l.size())));
            return m;
        });
        routes.put("messagePage/my", r -> {
            User u = me(r);
            return page(newest(msgs, x -> x.uid.equals(u.user_id)), r);
        });
        routes.put("messagePage/detail", r -> {
            User u = me(r);
            Msg m = find(msgs, x -> x.uid.equals(u.user_id) && x.id.equals(r.need("id")));
            if (m == null) throw no("消息不存在");
            m.is_read = true;
            return m;
        });
        routes.put("rankPage/home", r -> {
            // 本周（周一零点起）审核通过的单数和奖励
            long since = LocalDate.now().with(DayOfWeek.MONDAY).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            Map<String, double[]> sum = new HashMap<>();
            for (Jd j : jds) {
                if ("2".equals(j.audit_status) && j.pass_time >= since) {
                    double[] a = sum.computeIfAbsent(j.worker, k -> new double[2]);
                    a[0]++;
                    a[1] += j.reward;
                }
            }
            List<Map<String, Object>> rank = new ArrayList<>();
            sum.entrySet().stream().sorted((a, b) -> a.getValue()[0] != b.getValue()[0]
                    ? Double.compare(b.getValue()[0], a.getValue()[0]) : Double.compare(b.getValue()[1], a.getValue()[1])).forEach(e -> {
                Map<String, Object> m = brief(find(users, x -> x.user_id.equals(e.getKey())));
                m.put("issue_num_done", (long) e.getValue()[0]);
                m.put("issue_reward", String.format("%.2f", e.getValue()[1]));
                m.put("issue_rank", rank.size() + 1);
                rank.add(m);
            });
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("notice", seed.get("rank_notice"));
            m.put("rank", rank);
            return m;
        });
        routes.put("spreadPage/home", r -> {
            User u = me(r);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("me", profile(u, r.token));
            m.put("users", users.stream().filter(x -> u.user_id.equals(x.inviter)).map(this::brief).collect(Collectors.toList()));
            return m;
        });

        // 任务大厅与接单
        routes.put("taskJdPage/home", r -> {
            String type = r.get("type", ""), device = r.get("deviceType", "ALL"), order = r.get("orderBy", "create_time desc");
            Comparator<Task> c = order.startsWith("price") ? Comparator.comparingDouble((Task t) -> t.price) : Comparator.comparingLong((Task t) -> t.create_time);
            return page(open().stream().filter(t -> (type.isEmpty() || type.equals(t.type)) && ("ALL".equals(device) || device.equals(t.device_type)))
                    .sorted(order.endsWith("asc") ? c : c.reversed()).collect(Collectors.toList()), r);
        });
        routes.put("taskJdPage/detail", r -> {
            Task t = task(r.need("fbId"));
            User u = tokens.get(r.token);
            t.views++;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("fb", fb(t));
            m.put("jd", u == null ? null : find(jds, j -> j.fb_id.equals(t.fb_id) && j.worker.equals(u.user_id)));
            m.put("sys_time", now());
            return m;
        });
        act("taskJdPage/jd", r -> {
            User u = me(r);
            Task t = task(r.need("fbId"));
            if (find(jds, j -> j.fb_id.equals(t.fb_id) && j.worker.equals(u.user_id)) != null) throw no("您已接过该任务");
            if (!isOpen(t)) throw no("任务已结束或已被抢完");
            Jd j = new Jd();
            j.jd_id = id();
            j.fb_id = t.fb_id;
            j.worker = u.user_id;
            j.create_time = now();
            j.over_time = j.create_time + t.limit_time * 60_000; // 完成时间以分钟计
            jds.add(j);
        });
        act("taskJdPage/report", r -> {
            me(r);
            reports.add("fb " + task(r.need("fbId")).fb_id + ": " + r.need("content"));
        });
        routes.put("taskFbPage/upload", this::upload);
        routes.put("taskMyPage/home", r -> {
            User u = me(r);
            String st = String.valueOf(r.num("taskStatus", -1));
            List<Object> l = new ArrayList<>();
            if ("JD".equals(r.get("type", ""))) {
                for (Jd j : newest(jds, j -> j.worker.equals(u.user_id) && tasks.containsKey(j.fb_id))) {
                    if ("-1".equals(st) || st.equals(j.audit_status)) l.add(withJd(tasks.get(j.fb_id), j));
                }
            } else {
                for (Task t : newest(tasks.values(), t -> t.owner.equals(u.user_id))) {
                    // the publisher's tabs: 0 running, 1 with proof waiting for audit, 2 ended, -1 all
                    String s = fb(t).status;
                    if ("-1".equals(st) || "0".equals(st) && "1".equals(s) || "1".equals(st) && t.num_pre > 0
                            || "2".equals(st) && "3".equals(s)) l.add(t);
                }
            }
            return page(l, r);
        });
        act("taskMyPage/jd/submit", r -> {
            Jd j = jd(r, me(r));
            if ("1".equals(j.audit_status) || "2".equals(j.audit_status)) throw no("该任务已提交");
            if ("0".equals(j.audit_status) && now() > j.over_time) throw no("已超过完成时间");
            j.auth_text = r.need("authText");
            j.audit_status = "1";
        });
        routes.put("taskMyPage/jd/detail", r -> {
            Jd j = jd(r, me(r));
            Task t = fb(tasks.get(j.fb_id));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("fb_id", t.fb_id);
            m.put("user_id", t.owner);
            m.put("user_name", t.user_name);
            m.put("user_no", t.user_no);
            m.put("head_img_path", t.head_img_path);
            m.put("create_time", t.create_time);
            m.put("num_done", String.valueOf(t.num_done));
            m.put("num_view", String.valueOf(t.views));
            m.put("title", t.title);
            m.put("price", t.price);
            m.put("audit_status", j.audit_status);
            m.put("fail_reason", j.fail_reason);
            m.put("fail_imgs", j.fail_imgs);
            return m;
        });
        act("taskMyPage/jd/report", r -> reports.add("jd " + jd(r, me(r)).jd_id + ": " + r.need("content")));

        // 发布与审核
        act("taskFbPage/submit", r -> {
            Task t = new Task();
            t.owner = me(r).user_id;
            t.fb_id = id();
            t.create_time = now();
            fill(t, r);
            tasks.put(t.fb_id, t);
        });
        act("taskMyPage/fb/modify", r -> {
            Task t = own(r);
            fill(t, r);
            t.status = "1";
            t.fail_reason = "";
        });
        routes.put("taskMyPage/fb/detail", r -> {
            Map<String, Object> m = new HashMap<>();
            m.put("fb", fb(own(r)));
            return m;
        });
        act("taskMyPage/fb/delete", r -> tasks.remove(own(r).fb_id));
        act("taskMyPage/fb/down", r -> {
            Task t = own(r);
            if (!"1".equals(fb(t).status)) throw no("任务不在进行中");
            t.status = "2";
            t.fail_reason = r.get("downReason", "");
        });
        routes.put("taskAuditPage/home", r -> {
            Task t = own(r);
            Jd j = find(jds, x -> x.fb_id.equals(t.fb_id) && "1".equals(x.audit_status));
            return j == null ? new HashMap<>() : withJd(t, j);
        });
        act("taskAuditPage/audit", r -> {
            Task t = own(r);
            Jd j = find(jds, x -> x.fb_id.equals(t.fb_id) && x.jd_id.equals(r.need("jdId")));
            if (j == null) throw no("订单不存在");
            if (!"1".equals(j.audit_status)) throw no("该提交已审核");
            User w = find(users, x -> x.user_id.equals(j.worker)), owner = find(users, x -> x.user_id.equals(t.owner));
            String status = r.need("status");
            if ("2".equals(status)) {
                j.pass_time = now();
                j.reward = t.price;
                w.bonus = round(w.bonus + t.price);
                bill(w, "SR", "任务收入：" + t.title, t.price);
                bill(owner, "ZC", "任务支出：" + t.title, t.price);
                msg(w, "TEXT", "任务审核通过", "您提交的任务「" + t.title + "」已通过审核，奖励" + t.price + "元已到账", null);
            } else if ("3".equals(status)) {
                j.fail_reason = r.get("failReason", "");
                j.fail_imgs = r.get("failImgs", "");
                msg(w, "TEXT", "任务审核未通过", "您提交的任务「" + t.title + "」未通过审核：" + j.fail_reason, null);
            } else {
                throw no("审核状态错误");
            }
            j.audit_status = status;
        });

        // 账单、提现、充值、版本
        routes.put("billPage/myBill", r -> {
            User u = me(r);
            String month = r.need("month"), type = r.need("type");
            List<Bill> l = newest(bills, b -> b.uid.equals(u.user_id) && b.type.equals(type)
                    && new SimpleDateFormat("yyyyMM").format(b.create_time).equals(month));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("sum_money", String.format("%.2f", l.stream().mapToDouble(b -> b.money).sum()));
            m.put("bill", page(l, r));
            return m;
        });
        routes.put("txPage/info", r -> {
            User u = me(r);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user", profile(u, r.token));
            m.put("account", u.accounts.entrySet().stream().map(e -> {
                Map<String, String> a = new LinkedHashMap<>();
                a.put("type", e.getKey());
                a.put("account", e.getValue());
                return a;
            }).collect(Collectors.toList()));
            return m;
        });
        act("txPage/bang", r -> me(r).accounts.put(r.need("type"), r.need("account").trim()));
        act("txPage/tx", r -> {
            User u = me(r);
            double money = Double.parseDouble(r.need("money"));
            if (money < 10) throw no("提现金额最低10元");
            if (money > u.bonus) throw no("余额不足");
            u.bonus = round(u.bonus - money);
            bill(u, "ZC", "提现到" + ("ALIPAY".equals(r.get("type", "")) ? "支付宝" : "微信") + "(" + r.need("account") + ")", money);
        });
        routes.put("rechargePage/info", r -> {
            Map<String, Object> m = new HashMap<>();
            m.put("price", seed.get("goods"));
            return m;
        });
        routes.put("rechargePage/pay", r -> {
            // 只生成订单串，不加钱：支付结果由支付的替身决定
            me(r);
            JsonElement g = find(seed.getAsJsonArray("goods").asList(), x -> x.getAsJsonObject().get("id").getAsString().equals(r.get("id", "")));
            if (g == null) throw no("请选择充值金额");
            return "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + sn() + "&total_amount="
                    + g.getAsJsonObject().get("price").getAsString() + "&subject=" + g.getAsJsonObject().get("name").getAsString();
        });
        routes.put("startPage/check", r -> {
            JsonObject v = seed.getAsJsonObject("version").deepCopy();
            v.addProperty("url", r.base + "/files/apk/app.apk");
            return v;
        });
    }

    private void act(String path, A a) {
        routes.put(path, r -> {
            a.run(r);
            return null;
        });
    }

    synchronized String call(String path, Req r) {
        Map<String, Object> env = new LinkedHashMap<>();
        try {
            H h = routes.get(path);
            if (h == null) throw new Refuse(404, "接口不存在：" + path);
            Object data = h.handle(r);
            env.put("code", 200);
            env.put("data", data);
            env.put("msg", "成功");
        } catch (Refuse e) {
            env.put("code", e.code);
            env.put("msg", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            env.put("code", 400);
            env.put("msg", "参数错误：" + e);
        }
        return gson.toJson(env);
    }

    synchronized String lastSmsCode(String mobile) {
        return lastSms.get(mobile);
    }

    synchronized void setVersionCode(long code) {
        seed.getAsJsonObject("version").addProperty("code", code);
    }

    private void sms(String kind, String mobile, boolean registered) {
        if ((byMobile(mobile) != null) != registered) throw no(registered ? "该手机号未注册" : "该手机号已注册");
        Sms old = codes.get(kind + mobile);
        if (old != null && now() - old.sent < SMS_RESEND) throw no("验证码已发送，请稍后再试");
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(kind + mobile, new Sms(code));
        lastSms.put(mobile, code);
        System.out.println("[SMS] " + mobile + " " + kind + " code: " + code);
    }

    private void checkCode(String key, String code) {
        Sms s = codes.get(key);
        if (s == null || !s.code.equals(code) || now() - s.sent > SMS_VALID) throw no("验证码错误或已过期");
        codes.remove(key);
    }

    private JsonObject login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return profile(u, token);
    }

    /** The user as the app keeps it (USER_INFO), with the token of this session. */
    private JsonObject profile(User u, String token) {
        JsonObject o = gson.toJsonTree(u).getAsJsonObject();
        o.addProperty("token", token);
        return o;
    }

    /** What lists of other users show. */
    private Map<String, Object> brief(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", u.user_id);
        m.put("user_name", u.user_name);
        m.put("head_img_path", u.head_img_path);
        m.put("user_no", u.user_no);
        m.put("is_vip", u.is_vip);
        return m;
    }

    private User me(Req r) {
        User u = r.token == null ? null : tokens.get(r.token);
        if (u == null) throw new Refuse(1005, "登录已失效，请重新登录");
        return u;
    }

    private User byMobile(String mobile) {
        return find(users, u -> u.mobile.equals(mobile));
    }

    private Task task(String fbId) {
        Task t = tasks.get(fbId);
        if (t == null) throw no("任务不存在");
        return t;
    }

    private Task own(Req r) {
        User u = me(r);
        Task t = task(r.need("fbId"));
        if (!t.owner.equals(u.user_id)) throw no("不是您发布的任务");
        return t;
    }

    private Jd jd(Req r, User u) {
        Jd j = find(jds, x -> x.jd_id.equals(r.need("jdId")) && x.worker.equals(u.user_id) && tasks.containsKey(x.fb_id));
        if (j == null) throw no("订单不存在");
        return j;
    }

    private void fill(Task t, Req r) throws Exception {
        t.title = r.need("title");
        t.content = r.need("content");
        t.auth_json = r.get("authJson", "[]");
        t.step_json = r.get("stepJson", "[]");
        t.type = r.need("type");
        t.device_type = r.get("deviceType", "ALL");
        t.price = Double.parseDouble(r.need("price"));
        t.num_total = r.num("numTotal", 0);
        t.link = r.get("link", "");
        t.word_auth = r.get("wordAuth", "");
        t.limit_time = r.num("limitTime", 0);
        t.over_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.need("overTime")).getTime();
    }

    /** Fills the counts and the publisher fields; a running task past its deadline or fully passed ends ("3"). */
    private Task fb(Task t) {
        User u = find(users, x -> x.user_id.equals(t.owner));
        t.head_img_path = u.head_img_path;
        t.user_name = u.user_name;
        t.user_no = String.valueOf(u.user_no);
        t.num_done = t.num_pre = t.num_pass = t.num_fail = 0;
        for (Jd j : jds) {
            if (!j.fb_id.equals(t.fb_id)) continue;
            t.num_done++;
            if ("1".equals(j.audit_status)) t.num_pre++;
            if ("2".equals(j.audit_status)) t.num_pass++;
            if ("3".equals(j.audit_status)) t.num_fail++;
        }
        t.num_undone = t.num_total - t.num_done;
        if ("1".equals(t.status) && (now() > t.over_time || t.num_pass >= t.num_total)) t.status = "3";
        return t;
    }

    private User addUser(String mobile, String password, String gender, String inviter) {
        User u = new User();
        u.user_id = String.valueOf(users.size() + 1);
        u.user_no = 100001 + users.size();
        u.user_name = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        u.mobile = mobile;
        u.password = password;
        u.gender = gender;
        u.inviter = inviter;
        u.create_time = now();
        users.add(u);
        msg(u, "HTML", "欢迎加入", "注册成功，快去任务大厅接单赚钱吧！", "<p>注册成功，快去任务大厅接单赚钱吧！</p>");
        return u;
    }

    private boolean isOpen(Task t) {
        return "1".equals(fb(t).status) && t.num_undone > 0;
    }

    private List<Task> open() {
        return newest(tasks.values(), this::isOpen);
    }

    private JsonObject withJd(Task t, Jd j) {
        JsonObject o = gson.toJsonTree(fb(t)).getAsJsonObject();
        o.addProperty("jd_id", j.jd_id);
        o.addProperty("audit_status", j.audit_status);
        o.addProperty("auth_text", j.auth_text);
        o.addProperty("fail_reason", j.fail_reason);
        return o;
    }

    private void msg(User u, String skipType, String title, String content, String skipData) {
        Msg m = new Msg();
        m.id = id();
        m.uid = u.user_id;
        m.skip_type = skipType;
        m.title = title;
        m.content = content;
        m.skip_data = skipData == null ? content : skipData;
        m.create_time = now();
        msgs.add(m);
    }

    private void bill(User u, String type, String summary, double money) {
        Bill b = new Bill();
        b.uid = u.user_id;
        b.type = type;
        b.summary = summary;
        b.money = money;
        b.order_sn = sn();
        b.create_time = now();
        bills.add(b);
    }

    private List<Map<String, String>> upload(Req r) throws IOException {
        me(r);
        if (r.files.isEmpty()) throw no("请选择文件");
        List<Map<String, String>> l = new ArrayList<>();
        for (Upload f : r.files) {
            int dot = f.name.lastIndexOf('.');
            String name = UUID.randomUUID().toString().replace("-", "") + (dot < 0 ? "" : f.name.substring(dot).replaceAll("[^.A-Za-z0-9]", ""));
            String path = "files/upload/" + name;
            write(path, f.bytes);
            Map<String, String> m = new LinkedHashMap<>();
            m.put("file_path", path);
            m.put("file_url", r.base + "/" + path);
            m.put("final_file_name", name);
            m.put("original_file_name", f.name);
            l.add(m);
        }
        return l;
    }

    private void write(String path, byte[] bytes) throws IOException {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
    }

    private String id() {
        return String.valueOf(++seq);
    }

    private String sn() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(now()) + id();
    }

    private static <T> T find(Iterable<T> l, Predicate<T> p) {
        for (T t : l) if (p.test(t)) return t;
        return null;
    }

    /** Matching items, newest (last added) first. */
    private static <T> List<T> newest(Iterable<T> l, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : l) if (p.test(t)) out.add(t);
        Collections.reverse(out);
        return out;
    }

    private static <T> List<T> page(List<T> l, Req r) {
        int size = (int) r.num("size", 15), from = (int) (r.num("page", 1) - 1) * size;
        return new ArrayList<>(l.subList(Math.min(from, l.size()), Math.min(from + size, l.size())));
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    static Refuse no(String msg) {
        return new Refuse(300, msg);
    }
}
