/*
 * Keeps an ordered list of title/content string pairs, and lets callers fetch a pair by position
 * or a content value by title.
 */
package com.ai.wocampus.entity;

import java.util.ArrayList;
import java.util.Iterator;

public final class DataRow {
    private ArrayList<DataRow.ItemPar> datas = new ArrayList<>();

    public DataRow() {
    }

    public void addNewData(String title, String content) {
        this.datas.add(new DataRow.ItemPar(title, content));
    }

    public int getItemCount() {
        return this.datas.size();
    }

    /**
     * Returns null instead of throwing when the index is negative or not below the count; for
     * example, index 2 on a two-item row gives null.
     */
    public DataRow.ItemPar getItemPar(int index) {
        return index >= 0 && index < this.datas.size()?this.datas.get(index):null;
    }

    /**
     * Scans pairs in insertion order, compares titles ignoring case, and returns the first match.
     * After adding (Name, A) then (name, B), NAME yields A. An empty row or no match also gives
     * null, which a caller cannot tell apart from stored null content.
     */
    public String getValueByColumnName(String columnName) {
        String value = null;
        if(this.datas.size() >= 1) {
            Iterator<DataRow.ItemPar> iterator = this.datas.iterator();

            while(iterator.hasNext()) {
                DataRow.ItemPar item = iterator.next();
                if(item.getTitle().equalsIgnoreCase(columnName)) {
                    value = item.getContent();
                    break;
                }
            }
        }

        return value;
    }

    public class ItemPar {
        private String title;
        private String content;

        public ItemPar(String title, String content) {
            this.setTitle(title);
            this.setContent(content);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return this.title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return this.content;
        }
    }
}
