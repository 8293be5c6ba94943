/*
 * Keeps one shared, weight-sorted list of distinct categories gathered from a product list, and
 * offers two filters that pick products out of a passed-in list by category id or by price range.
 * getCategories returns null until loadCategoriesFromProductList has run, and each load replaces
 * the list.
 */
package com.Quadatra.alarm.reminderAlert.gifts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryCache {

    // Just to make sure there is only one instance of this class ever
    public static CategoryCache instance = new CategoryCache();

    private List<Category> categories;

    private CategoryCache() {
    }

    public List<Category> getCategories() {
        return categories;
    }

    /**
     * Keeps the order of allProducts; a product is added once for each of its categories whose id
     * equals category_id.
     */
    public List<Product> getProductsForCategory(List<Product> allProducts, int category_id) {
        List<Product> result = new ArrayList<>();

        for(Product p : allProducts) {
            for(Category c: p.getCategories()) {
                if (c.getId() == category_id) {
                    result.add(p);
                }
            }
        }
        return result;
    }

    public List<Product> getProductsInFilterRange(List<Product> allProducts, int min, int max) {
        List<Product> result = new ArrayList<>();

        for(Product p : allProducts) {
            // Both bounds are inclusive, so min 10 and max 20 keep products priced 10.0 and 20.0.
            if (min <= p.getPrice() && p.getPrice() <= max) {
                result.add(p);
            }
        }
        return result;
    }

    public void invalidate() {
    }

    public void loadCategoriesFromProductList(List<Product> products) {

        // Create a map with the ID as key so we have not duplicate categories
        Map<Integer, Category> categoriesMap = new HashMap<>();
        for(Product product : products) {
            for (Category category : product.getCategories()) {
                // The first category object seen for an id is kept; later products carrying the
                // same id don't replace it.
                if (!categoriesMap.containsKey(category.getId())) {
                    categoriesMap.put(category.getId(), category);
                }
            }
        }

        // Write it to the categories
        categories = new ArrayList<>();
        categories.addAll(categoriesMap.values());

        // Highest weight first
        Collections.sort(categories, new Comparator<Category>() {
            @Override
            public int compare(Category o1, Category o2) {
               // Compares in reverse, so weights 3, 7, 5 end up as 7, 5, 3; equal weights return 0
               // and keep the map's iteration order.
               if (o1.getWeight() == o2.getWeight()) {
                   return 0;
               } else if (o1.getWeight() < o2.getWeight()) {
                   return 1;
               }
               return -1;
            }
        });
    }
}
