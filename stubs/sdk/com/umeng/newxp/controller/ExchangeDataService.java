/* Stand-in for the Umeng app wall (newxp), which cannot be had: it lists no apps. */
package com.umeng.newxp.controller;

public class ExchangeDataService {
    public ExchangeDataService(String slotId) {
    }
}
