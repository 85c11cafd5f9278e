/*
 * Reads and writes rows of the input_channels table, each row a stream on an input keyed by
 * input_id and stream_name. Each method opens its own connection from DBConnection.getConnection
 * and prints its SQL. Any exception becomes a printed message plus a false, empty or default
 * result, so callers cannot tell a failure from an empty answer. Integer arguments are
 * concatenated into the SQL text, while string arguments are bound as parameters.
 */
package entityDB;

import database.DBConnection;

import enTity.input_channels;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class input_channelsDB extends DBConnection {

    /**
     * Adds a channel marked active, with the database's current time as its created date. Returns
     * true once execute completes and false on any exception, including the database rejecting the
     * row.
     */
    public boolean insert(String stream_name, String v_codec, int program_no, int input_id) {
        try (Connection conn = getConnection()) {

            String sql = "insert into input_channels"
                    + "(input_id,stream_name,program_no,v_codec,isactive,created_date) values("
                    + "" + input_id + ",?," + program_no + ",?,true,now())";
            System.out.println("sql insert:" + sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, stream_name);
            stmt.setString(2, v_codec);
            stmt.execute();
            conn.close();
        } catch (Exception sqle) {
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Returns whether at least one row matches both the stream name and the input. The count query
     * yields a single row, so the loop sets the flag once. An error leaves the flag false, the
     * same result as no match.
     */
    public boolean getCount(String stream_name, int input_id) throws ClassNotFoundException {
        boolean count = false;
        try (Connection conn = getConnection()) {

            String sql = "select count(id) as count from input_channels where stream_name=? "
                    + "and input_id=" + input_id;
            System.out.println("sql:" + sql);
            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setString(1, stream_name);
            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                if (rs.getInt("count") > 0) {
                    count = true;
                } else {
                    count = false;
                }
            }
            rs.close();
            conn.close();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return count;
    }

    /**
     * Returns each distinct stream name, program number and codec combination for one input, so
     * rows differing only in other columns appear once. If an error occurs, the method returns
     * whatever it gathered before the error, which may be an empty list.
     */
    public List<input_channels> getInputList(int input_id) throws ClassNotFoundException {
        List<input_channels> content = new ArrayList<>();
        try (Connection conn = getConnection()) {

            String sql = "select distinct stream_name,program_no,v_codec from input_channels where input_id=" + input_id;
            System.out.println("sql:" + sql);
            PreparedStatement ps = conn.prepareStatement(sql);
            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                input_channels obj = new input_channels();
                obj.setStream_name(rs.getString("stream_name"));
                obj.setProgram_no(rs.getInt("program_no"));
                obj.setV_codec(rs.getString("v_codec"));
                content.add(obj);
            }
            rs.close();
            conn.close();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return content;
    }

    /**
     * Sets codec and program number for the matching stream and input and stamps updated_date.
     * Returns true even when no row matched, because the affected count is not checked.
     */
    public boolean updateInputStreamDetails(int input_id, String stream_name, String v_codec, int program_no) {
        try (Connection conn = getConnection()) {

            String sql = "update input_channels set v_codec=?,program_no=" + program_no + ""
                    + ",updated_date=now() where stream_name=? and input_id=" + input_id;
            System.out.println("sql:" + sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, v_codec);
            stmt.setString(2, stream_name);
            stmt.execute();
            conn.close();
            return true;
        } catch (Exception sqle) {
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Sets is_live on every channel with this program number whose input's udp column equals
     * udp_url, found through the subquery. The status is written into the SQL as the literal true
     * or false.
     */
    public boolean updateStreamMoving(String udp_url, int program_no, boolean status) {
        try (Connection conn = getConnection()) {

            String sql = "update input_channels set is_live=" + status + " where program_no=" + program_no + ""
                    + " and input_id in (select id from input where udp=?)";
            System.out.println("sql:" + sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, udp_url);
            stmt.execute();
            conn.close();
            return true;
        } catch (Exception sqle) {
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Removes every channel of one input and returns true even when there were none.
     */
    public boolean deleteInputChannels(int input_id) {
        try (Connection conn = getConnection()) {
            String sql = "delete from input_channels where input_id=" + input_id;
            System.out.println("sql del:" + sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.executeUpdate();
            conn.close();
            return true;
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return false;
        }
    }
}
