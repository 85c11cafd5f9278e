/*
 * Looks up the display text of a named interface in the interfaces table. It uses a fresh
 * connection, which try-with-resources closes even when the query fails.
 */
package entityDB;

import database.DBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class channel_typeDB extends DBConnection {

	// throws on failure, so that the entities keep their previous value
	public String getInterface(String interface_name) throws SQLException {
		String interface_display = null;
		try (Connection conn = getConnection()) {
			String sql = "select interface_display from interfaces where interface_name=?";
			PreparedStatement ps = conn.prepareStatement(sql);
			ps.setString(1, interface_name);
			ResultSet rs = ps.executeQuery();
			// If several rows match, the last one read wins. If none match, null is returned.
			while (rs.next()) {
				interface_display = rs.getString("interface_display");
			}
			rs.close();
		}
		return interface_display;
	}
}
