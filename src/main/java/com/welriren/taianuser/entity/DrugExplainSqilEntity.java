/*
 * Parses one delimited text into an ordered list of title, content and cound triples that callers
 * read through getDrugExplainSqilEntityLists.
 */
package com.welriren.taianuser.entity;

import java.util.LinkedList;

public class DrugExplainSqilEntity {

    private LinkedList<DrugExplainSqilEntityList> drugExplainSqilEntityLists = new LinkedList<>();


    /**
     * Splits on ';' into records, each record on ',\n' into title and rest, and the rest on '#'
     * into content and cound. Records with fewer parts are skipped and extra parts are dropped, so
     * "A,\nB#3;C,\nD" yields one entry (A, B, 3). str must not be null.
     */
    public DrugExplainSqilEntity(String str) {
        String[] split = str.split("[;]");
        if (split != null) {
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                String[] split1 = s.split(",\n");
                if (split1 != null && split1.length > 1) {
                    String title = split1[0];
                    String[] split2 = split1[1].split("[#]");
                    if (split2 != null && split2.length > 1) {
                        String content = split2[0];
                        String cound = split2[1];
                        drugExplainSqilEntityLists.add(new DrugExplainSqilEntityList(title, content, cound));
                    }

                }

            }

        }
    }

    /**
     * Returns the stored list itself, so changes made by a caller change this object's entries.
     */
    public LinkedList<DrugExplainSqilEntityList> getDrugExplainSqilEntityLists() {
        return drugExplainSqilEntityLists;
    }

    public static class DrugExplainSqilEntityList {

        public DrugExplainSqilEntityList(String title, String content, String cound) {
            this.title = title;
            this.content = content;
            this.cound = cound;
        }

        private String title;
        private String content;
        private String cound;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCound() {
            return cound;
        }
    }

}
