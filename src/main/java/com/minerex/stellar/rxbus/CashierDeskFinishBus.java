package com.minerex.stellar.rxbus;

/**
 * 收银台界面关闭
 */

public class CashierDeskFinishBus
{
}
