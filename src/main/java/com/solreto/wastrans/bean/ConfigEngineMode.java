/*
 * Maps the engine-configuration response that picks which provider runs speech recognition,
 * machine translation and speech synthesis. The top level carries a result code and a message
 * around a DataBean, which holds two engine sets of the same shape under the keys "other" and
 * "zh", each made of int codes. The int constants give those codes names per family. defaultJson
 * supplies a complete response text in the same shape that can be parsed into these classes.
 */
package com.solreto.wastrans.bean;

import java.io.Serializable;

public class ConfigEngineMode implements Serializable {
    /**
     * Recognition codes. The MT_ and TTS_ constants reuse the same values 1 to 4, so a code names
     * a provider only together with the field it was read from.
     */
    public final static int ASR_GOOGLE = 1;
    public final static int ASR_MICROSOFT = 2;
    public final static int ASR_BAIDU = 3;
    public final static int ASR_IFLYTEK = 4;

    /**
     * Same numbering as the ASR codes; for example, an mt value of 2 is MT_MICROSOFT.
     */
    public final static int MT_GOOGLE = 1;
    public final static int MT_MICROSOFT = 2;
    public final static int MT_BAIDU = 3;
    public final static int MT_IFLYTEK = 4;

    /**
     * In the default text tts is 1, which is TTS_GOOGLE, while asr and mt are both 2.
     */
    public final static int TTS_GOOGLE = 1;
    public final static int TTS_MICROSOFT = 2;
    public final static int TTS_BAIDU = 3;
    public final static int TTS_IFLYTEK = 4;

    /**
     * Engine codes appear here as quoted strings while the bean fields are int, so parsing this
     * text into ConfigEngineMode needs a parser that turns numeric strings into numbers. The descs
     * text lists the code numbering, including a code 5 that has no constant here.
     */
    public static final String defaultJson = "{\n" +
            "    \"data\": {\n" +
            "        \"china\": false,\n" +
            "        \"descs\": \"1：谷歌 2：微软 3：百度 4：科大讯飞 5：IOS自带TTS\",\n" +
            "        \"ip\": \"203.0.113.10\",\n" +
            "        \"other\": {\n" +
            "            \"asr\": \"2\",\n" +
            "            \"freeModel\": \"2\",\n" +
            "            \"microUrl\": \"3\",\n" +
            "            \"mt\": \"2\",\n" +
            "            \"tts\": \"1\"\n" +
            "        },\n" +
            "        \"zh\": {\n" +
            "            \"asr\": \"2\",\n" +
            "            \"freeModel\": \"2\",\n" +
            "            \"microUrl\": \"3\",\n" +
            "            \"mt\": \"2\",\n" +
            "            \"tts\": \"1\"\n" +
            "        }\n" +
            "    },\n" +
            "    \"message\": \"success\",\n" +
            "    \"result\": 1\n" +
            "}";

    private DataBean data;
    private String message;
    /**
     * The default text gives result 1 together with the message "success".
     */
    private int result;

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getResult() {
        return result;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Holds the flag, the description text, the address string and the two engine sets; a key
     * missing from the input leaves its field null or false.
     */
    public static class DataBean {
        private boolean china;
        private String descs;
        private String ip;
        private OtherBean other;
        private ZhBean zh;

        public String getDescs() {
            return descs;
        }

        public String getIp() {
            return ip;
        }

        public OtherBean getOther() {
            return other;
        }

        public ZhBean getZh() {
            return zh;
        }

        public boolean isChina() {
            return china;
        }

        public void setChina(boolean china) {
            this.china = china;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setOther(OtherBean other) {
            this.other = other;
        }

        public void setZh(ZhBean zh) {
            this.zh = zh;
        }

        /**
         * Engine codes read from the "other" key; an absent key leaves its code at 0, which
         * matches no constant.
         */
        public static class OtherBean {
            private int asr;
            private int freeModel;
            private int microUrl;
            private int mt;
            private int tts;

            public int getAsr() {
                return asr;
            }

            public int getFreeModel() {
                return freeModel;
            }

            public int getMicroUrl() {
                return microUrl;
            }

            public int getMt() {
                return mt;
            }

            public int getTts() {
                return tts;
            }

            public void setAsr(int asr) {
                this.asr = asr;
            }

            public void setFreeModel(int freeModel) {
                this.freeModel = freeModel;
            }

            public void setMicroUrl(int microUrl) {
                this.microUrl = microUrl;
            }

            public void setMt(int mt) {
                this.mt = mt;
            }

            public void setTts(int tts) {
                this.tts = tts;
            }
        }

        /**
         * Same five codes as OtherBean, read from the "zh" key. The two are separate types, so
         * code written for one does not accept the other.
         */
        public static class ZhBean {
            private int asr;
            private int freeModel;
            private int microUrl;
            private int mt;
            private int tts;

            public int getAsr() {
                return asr;
            }

            public int getFreeModel() {
                return freeModel;
            }

            public int getMicroUrl() {
                return microUrl;
            }

            public int getMt() {
                return mt;
            }

            public int getTts() {
                return tts;
            }

            public void setAsr(int asr) {
                this.asr = asr;
            }

            public void setFreeModel(int freeModel) {
                this.freeModel = freeModel;
            }

            public void setMicroUrl(int microUrl) {
                this.microUrl = microUrl;
            }

            public void setMt(int mt) {
                this.mt = mt;
            }

            public void setTts(int tts) {
                this.tts = tts;
            }
        }
    }
}
