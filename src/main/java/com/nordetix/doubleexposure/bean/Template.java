/*
 * Plain bean for one template entry: int ids for its image and its point data, a name, a type, a
 * block count, an order value and a selection flag. Every field has a getter and a setter. The
 * ints default to 0, the name to null and isSelected to false, so a template nobody has filled in
 * reports zeros everywhere.
 */
package com.nordetix.doubleexposure.bean;

import java.io.Serializable;

public class Template implements Serializable {
    private int template_img_id;
    private int template_point_id;
    private String template_name;
    private boolean isSelected = false;
    private int template_type;
    private int blocks;
    private int order;

    public int getTemplate_type() {
        return template_type;
    }

    public void setTemplate_type(int template_type) {
        this.template_type = template_type;
    }

    public int getTemplate_img_id() {
        return template_img_id;
    }

    public void setTemplate_img_id(int template_img_id) {
        this.template_img_id = template_img_id;
    }

    public int getTemplate_point_id() {
        return template_point_id;
    }

    public void setTemplate_point_id(int template_point_id) {
        this.template_point_id = template_point_id;
    }

    public String getTemplate_name() {
        return template_name;
    }

    public void setTemplate_name(String template_name) {
        this.template_name = template_name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Only changes this template's flag. Clearing the selection on other templates in a list has
     * to be done by the caller.
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getBlocks() {
        return blocks;
    }

    public void setBlocks(int blocks) {
        this.blocks = blocks;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
