/*
 * Holds one package-private msg string with a plain getter and setter.
 */
package com.ixvera.backduofen.mine.bean;

public class Phone {

    String msg;


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


}
