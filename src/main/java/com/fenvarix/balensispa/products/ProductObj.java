/*
 * Holds one cart product; every field is fixed at construction except quantity, which setQuantity
 * changes and which CartList multiplies by weight and writes into the checkout JSON.
 */
package com.fenvarix.balensispa.products;

/**
 * A product in the cart.
 */
public class ProductObj {
    private final String image1, name, desc;
    private final float price, weight;
    /**
     * The only mutable field; the constructor and setter accept any int, including zero or
     * negative.
     */
    private int quantity;

    public ProductObj(String image1, String name, String desc, float price, float weight, int quantity) {
        this.image1 = image1;
        this.name = name;
        this.desc = desc;
        this.price = price;
        this.weight = weight;
        this.quantity = quantity;
    }

    public String getImage1() {
        return image1;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public float getPrice() {
        return price;
    }

    public float getWeight() {
        return weight;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
