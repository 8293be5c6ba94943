package com.Quadatra.alarm.reminderAlert.gifts;

/**
 * A product category as the gift API sends it inside each product's "categories" list.
 */
public class Category {

    private int id;
    private String title;
    private int weight;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getWeight() {
        return weight;
    }
}
