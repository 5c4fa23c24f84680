/*
 * Declares no fields or methods, so instances carry no data of their own.
 */
package com.minerex.stellar.bean;

import java.io.Serializable;

public class SecondRecordListBean implements Serializable{
}
