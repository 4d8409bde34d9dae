/*
 * Declares a listener that reports a propagation id and receives propagated UI events with a
 * UIPropagationMode. It also declares a nested holder for a class, an object id and an int mode.
 */
package com.daldevex.harmony;

public interface UIPropagationListener<T> {
    public String getPropagationId();
    public void onUIEventPropagated(T eventObject, UIPropagationMode mode);
    public static class PropagationObject<T> {
        private Class<T> claszz;
        private String objectId;
        private int mode;
        /**
         * mode holds one of MODE_ADD 0, MODE_UPDATE 1 or MODE_DELETE 2; a new object starts at 0,
         * which reads as MODE_ADD.
         */
        public static int MODE_UPDATE = 1;
        public static int MODE_ADD = 0;
        public static int MODE_DELETE = 2;

        public Class<T> getClaszz() {
            return claszz;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setClaszz(Class<T> claszz) {
            this.claszz = claszz;
        }

        public String getObjectId() {
            return objectId;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }
    }
}
