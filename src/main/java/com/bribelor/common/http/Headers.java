/*
 * Headers are kept as one flat array of alternating names and values, filled by Builder and read
 * by index. Builder.add appends each pair in order, duplicate names included. build copies the
 * list into a new array, so later adds don't change Headers already built.
 */
package com.bribelor.common.http;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Headers {

    private String[] namesAndValues = null;

    private Headers() {

    }

    public String[] getNamesAndValues() {
        return this.namesAndValues;
    }

    public int size() {
        // Each header takes two slots, so a 6-slot array holds 3 headers.
        return namesAndValues == null ? 0 : (namesAndValues.length/2);
    }

    public String name(int index) {
        // Pair i has its name at slot 2i and its value at 2i+1. For ["A","1","B","2"], name(1) is
        // "B" and value(1) is "2". A negative or too-large index gives null.
        index *= 2;
        return namesAndValues != null && index < namesAndValues.length && index >= 0 ? namesAndValues[index] : null;
    }

    public String value(int index) {
        index = (index * 2) + 1;
        return namesAndValues != null && index < namesAndValues.length && index >= 0 ? namesAndValues[index] : null;
    }

    @Override
    public String toString() {
        return "Headers{" +
                "mNameValues=" + Arrays.toString(namesAndValues) +
                '}';
    }



    public static class Builder {

        private List<String> namesAndValues = new ArrayList<>();

        public Builder() {

        }

        public Builder add(String name, String value) {
            namesAndValues.add(name);
            namesAndValues.add(value);
            return this;
        }

        public Headers build() {
            Headers headers = new Headers();
            headers.namesAndValues = namesAndValues.toArray(new String[namesAndValues.size()]);
            return headers;
        }

    }


}
