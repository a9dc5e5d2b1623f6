package com.ixvera.backduofen.mine.bean;

/**
 * Written for the missing original: the account's devices, each a DataBean with the fields
 * mine/adapter/DeviceAdapter reads; device_state 2 is running.
 */
public class DeviceDataBean {

    public static class DataBean {
        private String device_name;
        private String device_address;
        private int device_state;

        public String getDevice_name() {
            return device_name;
        }

        public String getDevice_address() {
            return device_address;
        }

        public int getDevice_state() {
            return device_state;
        }
    }
}
