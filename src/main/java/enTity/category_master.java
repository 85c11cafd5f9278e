/*
 * Holds one category as a mutable bean, an integer id and its name, with a getter and setter for
 * each.
 */
package enTity;

public class category_master {

    private int id;
    private String category_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
