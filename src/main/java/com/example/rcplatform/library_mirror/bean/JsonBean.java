/*
 * Gson fills the private fields by their names, so the field names must match the JSON keys.
 * Setters exist only for the file-name fields, which is how relative names are replaced with full
 * paths.
 */
package com.example.rcplatform.library_mirror.bean;

/**
 * The beans of a mirror config folder's MirrorConfig.json. File names are relative to the folder
 * until MirrorActivity joins them to it.
 */
public class JsonBean {

    /** configType 1 is MirrorBeanA (point blocks over a background), 2 is MirrorBeanB (rect blocks). */
    public static class BaseBean {
        /**
         * Gson leaves this at 0 when the key is missing, which matches neither subclass.
         */
        private int configType;
        private String foreGroundFile;

        public int getConfigType() {
            return configType;
        }

        public String getForeGroundFile() {
            return foreGroundFile;
        }

        public void setForeGroundFile(String foreGroundFile) {
            this.foreGroundFile = foreGroundFile;
        }
    }

    public static class MirrorBeanA extends BaseBean {
        private String backgroundFile;
        private String blockMoveFile;
        private String blockPointFile;
        /**
         * Stays false when the JSON leaves it out, because Gson keeps the Java default.
         */
        private boolean needRound;

        public String getBackgroundFile() {
            return backgroundFile;
        }

        public void setBackgroundFile(String backgroundFile) {
            this.backgroundFile = backgroundFile;
        }

        public String getBlockMoveFile() {
            return blockMoveFile;
        }

        public void setBlockMoveFile(String blockMoveFile) {
            this.blockMoveFile = blockMoveFile;
        }

        public String getBlockPointFile() {
            return blockPointFile;
        }

        public void setBlockPointFile(String blockPointFile) {
            this.blockPointFile = blockPointFile;
        }

        public boolean isNeedRound() {
            return needRound;
        }
    }

    public static class MirrorBeanB extends BaseBean {
        /**
         * Indexes the rows of Data.getRect; a missing key leaves 0, the left/right halves.
         */
        private int blockType;
        private String blockMoveFile;

        public int getBlockType() {
            return blockType;
        }

        public String getBlockMoveFile() {
            return blockMoveFile;
        }

        public void setBlockMoveFile(String blockMoveFile) {
            this.blockMoveFile = blockMoveFile;
        }
    }
}
