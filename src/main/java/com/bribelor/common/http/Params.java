/*
 * Request parameters are held as parallel arrays of names and values, built by the nested Builder
 * and read by index. The builder drops null values along with their names, so both arrays always
 * have the same length. It also records whether any value is a File or InputStream. needsMultipart
 * combines that stream flag with a force-multipart flag set on the builder.
 */
package com.bribelor.common.http;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Params {

    private String[] names;
    private Object[] values;
    private boolean forceMultipart = false;
    private boolean hasStreams = false;


    private Params() {

    }

    public int size() {
        return names == null ? 0 : names.length;
    }

    /**
     * Indexes outside 0..size()-1 return null, as does any index on an empty Params.
     */
    public Object value(int index) {
        return values != null && index < values.length && index >= 0 ? values[index] : null;
    }

    public String name(int index) {
        return names != null && index < names.length && index >= 0 ? names[index] : null;
    }

    public boolean isForceMultipart() {
        return this.forceMultipart;
    }

    /**
     * True if any added value was a File or InputStream, or if setForceMultipart was called on the
     * builder.
     */
    public boolean needsMultipart() {
        return this.hasStreams || this.forceMultipart;
    }

    /**
     * Renders pairs as a JSON-like list, e.g. [{"a":"1"},{"b":"2"}], with each value turned to
     * text by String.valueOf. An empty Params prints "No Parameters".
     */
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        int count = this.size();

        if (count > 0) {
            sb.append("[");

            for (int i = 0; i < count; i++) {
                sb.append(String.format("{\"%s\":\"%s\"}", names[i], String.valueOf(values[i])));
                // A comma goes only between entries, never after the last one.
                if ((i + 1) < count) {
                    sb.append(",");
                }
            }

            sb.append("]");
        } else {
            sb.append("No Parameters");
        }
        return sb.toString();
    }


    //////////////////////////////////////////////////////////////////////
    ////////////////////// Builder
    //////////////////////////////////////////////////////////////////////

    public static class Builder {

        private List<String> names;
        private List<Object> values;
        private boolean hasStreams = false;
        private boolean forceMultipart = false;

        public Builder() {
            names = new ArrayList<>();
            values = new ArrayList<>();
        }

        /**
         * A null value is skipped together with its name, which keeps names and values parallel;
         * duplicate names are kept.
         */
        public Builder addParam(String name, Object value) {
            if (value != null) {
                names.add(name);
                values.add(value);
                checkForStream(value);
            }
            return this;
        }

        public Builder setForceMultipart() {
            forceMultipart = true;
            return this;
        }

        /**
         * The arrays are new copies of the lists, so later addParam calls don't change a Params
         * already built.
         */
        public Params build() {
            Params params = new Params();
            params.names = names.toArray(new String[names.size()]);
            params.values = values.toArray(new Object[values.size()]);
            params.hasStreams = hasStreams;
            params.forceMultipart = forceMultipart;
            return params;
        }

        /**
         * Once a stream has been seen the flag stays true, and later values are not checked.
         */
        private void checkForStream(Object value) {
            if (!hasStreams && value != null) {
                if (value instanceof File || value instanceof InputStream) {
                    hasStreams = true;
                }
            }
        }
    }
}
