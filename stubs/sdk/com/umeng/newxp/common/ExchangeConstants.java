/* Stand-in for the Umeng app wall (newxp), which cannot be had: it lists no apps. */
package com.umeng.newxp.common;

public class ExchangeConstants {
    public static boolean CONTAINER_AUTOEXPANDED = true;
}
