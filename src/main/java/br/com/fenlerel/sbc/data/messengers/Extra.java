/*
 * String key constants whose values equal their names, which keeps each key distinct and readable
 * in logs.
 */
package br.com.fenlerel.sbc.data.messengers;

public class Extra {

    public static final String EXTRA_FRAGMENT       = "EXTRA_FRAGMENT";
    public static final String EXTRA_USER           = "EXTRA_USER";
    public static final String EXTRA_FROM_REGISTER  = "EXTRA_FROM_REGISTER";
}
