// Stand-in for Toasty (es.dmoral.toasty.Toasty): plain text toasts, not yet shown.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {
    public static Toast normal(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * Success, warning and error all give the same plain toast, while the library's versions add a
     * coloured background and an icon.
     */
    public static Toast success(Context context, CharSequence message) {
        return normal(context, message);
    }

    public static Toast warning(Context context, CharSequence message) {
        return normal(context, message);
    }

    public static Toast error(Context context, CharSequence message) {
        return normal(context, message);
    }

    /** 样式配置；这里的 toast 没有图标，配置不起作用 */
    public static class Config {
        private static final Config INSTANCE = new Config();

        public static Config getInstance() {
            return INSTANCE;
        }

        public Config tintIcon(boolean tintIcon) {
            return this;
        }

        public void apply() {
        }
    }
}
