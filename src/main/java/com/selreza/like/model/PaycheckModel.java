/*
 * Empty class with no fields or methods.
 */
package com.selreza.like.model;

public class PaycheckModel {
}
