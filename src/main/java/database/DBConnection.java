package database;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class DBConnection {

    public Connection getConnection() throws SQLException {
        Properties settings = new Properties();
        try (InputStream in = DBConnection.class.getResourceAsStream("/db.properties")) {
            if (in != null) {
                settings.load(in);
            }
        } catch (Exception e) {
            System.out.println("db.properties:" + e.getMessage());
        }
        return DriverManager.getConnection(setting(settings, "url", "jdbc:mariadb://localhost:3306/riptv"),
                setting(settings, "user", "root"), setting(settings, "password", ""));
    }

    private static String setting(Properties settings, String name, String default_value) {
        return System.getProperty(name, settings.getProperty(name, default_value));
    }
}
