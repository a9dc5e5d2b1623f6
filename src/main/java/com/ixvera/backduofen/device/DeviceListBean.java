package com.ixvera.backduofen.device;

import java.util.List;

/**
 * A page of the account's devices, each with the posters it runs, as DeviceListAdapter and
 * DeviceContentAdapter show them.
 */
public class DeviceListBean {
    private List<DataBeanX> data;

    public List<DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX {
        private String device_name;
        private int run_number;
        private String continued_time;
        /**
         * 2 running; any other value shows as disconnected.
         */
        private int device_state;
        private List<DataBean> data;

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

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String posters_name;
            private String posters_cover;
            /**
             * 1 an image; any other value a video (the play icon shows).
             */
            private int posters_type;

            public String getPosters_name() {
                return posters_name;
            }

            public String getPosters_cover() {
                return posters_cover;
            }

            public int getPosters_type() {
                return posters_type;
            }
        }
    }
}
