/*
 * Gson-mapped holder for the controlConfig reply: a refresh interval plus a list of name/e1/e2
 * entries. Both levels have public getters and setters and a toString for logging.
 */
package com.dorrito.drama.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Control config returned by controlConfig. SplashPresenter parses it with fastjson, which builds
 * the object through the public no-argument constructors and the setters, so both must stay.
 */
public class ControlConfigBean {

    /**
     * 配置请求间隔，单位分钟
     */
    @SerializedName("interval")
    private int interval;
    /**
     * Stays null when the key is absent, so callers must not iterate it blindly.
     */
    @SerializedName("conf")
    private List<ConfDTO> conf;

    /**
     * Returns 0 when the reply carried no interval key, since an int field defaults to 0.
     */
    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public List<ConfDTO> getConf() {
        return conf;
    }

    public void setConf(List<ConfDTO> conf) {
        this.conf = conf;
    }

    @Override
    public String toString() {
        // conf prints through ConfDTO.toString, so every entry appears with its name, e1 and e2.
        return "ControlConfigBean{" +
                "interval=" + interval +
                ", conf=" + conf +
                '}';
    }

    /**
     * One named entry. The meaning of e1 and e2 depends on name: for the service links they are
     * two values of the link, for market_auditing only e1 is used.
     */
    public static class ConfDTO {
        /**
         * Entries are told apart by name alone; nothing here stops two entries from sharing a
         * name.
         */
        @SerializedName("name")
        private String name;
        @SerializedName("e1")
        private String e1;
        @SerializedName("e2")
        private String e2;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * e1 and e2 are each null when their key is absent from the entry.
         */
        public String getE1() {
            return e1;
        }

        public void setE1(String e1) {
            this.e1 = e1;
        }

        public String getE2() {
            return e2;
        }

        public void setE2(String e2) {
            this.e2 = e2;
        }

        @Override
        public String toString() {
            return "ConfDTO{" +
                    "name='" + name + '\'' +
                    ", e1='" + e1 + '\'' +
                    ", e2='" + e2 + '\'' +
                    '}';
        }
    }
}
