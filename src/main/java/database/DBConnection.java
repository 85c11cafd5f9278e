/*
 * Opens JDBC connections whose URL, user and password come from a system property, then
 * db.properties on the classpath, then a built-in default.
 */
package database;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class DBConnection {

    private static final Properties settings = new Properties();

    static {
        try (InputStream in = DBConnection.class.getResourceAsStream("/db.properties")) {
            if (in != null) {
                settings.load(in);
            }
        } catch (Exception e) {
            System.out.println("db.properties:" + e.getMessage());
        }
    }

    public Connection getConnection() throws SQLException {
        return DriverManager.getConnection(setting("url", "jdbc:mariadb://localhost:3306/riptv"),
                setting("user", "root"), setting("password", ""));
    }

    // a system property of the same name overrides the file, read at each connection
    private static String setting(String name, String default_value) {
        return System.getProperty(name, settings.getProperty(name, default_value));
    }
}
