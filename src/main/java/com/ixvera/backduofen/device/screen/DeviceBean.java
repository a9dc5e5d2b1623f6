/*
 * Holds one parsed page of the user's devices. No field has a setter, so every value, including
 * select, is whatever the response supplied, or the type's default when it is absent.
 */
package com.ixvera.backduofen.device.screen;

import java.util.List;

/**
 * A page of the user's devices ("/api/v1/613eee2283d60"), as DeviceAdapter shows them.
 */
public class DeviceBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String device_name;
        private int run_number;
        private String continued_time;
        /**
         * 2 running; any other value shows as disconnected.
         */
        private int device_state;
        private int is_full;
        /**
         * Has no setter, so it stays false unless the response includes it.
         */
        private boolean select;

        public String getDevice_name() {
            return device_name;
        }

        public int getRun_number() {
            return run_number;
        }

        public String getContinued_time() {
            return continued_time;
        }

        public int getDevice_state() {
            return device_state;
        }

        public int getIs_full() {
            return is_full;
        }

        public boolean isSelect() {
            return select;
        }
    }
}
