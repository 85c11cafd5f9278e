/*
 * Reads and updates channel, category, settings and audio-track rows through plain JDBC, with each
 * public method opening its own connection from the inherited getConnection and returning entity
 * objects or scalars. No method throws a database failure back to its caller: each one catches
 * Exception, prints the message and returns a fallback. The fallback is an empty or partly filled
 * list, a blank or partly filled object, false, 0, an empty string or null, except that getMaxId
 * returns 1. Single-row lookups loop over every result row and keep the last one. update and
 * insertlog_stop first call getByid on a fresh instance to capture a channel's current values,
 * then write a readable before/after entry into the log table.
 */
package entityDB;

import database.DBConnection;

import enTity.category_master;
import enTity.channel_settings;
import enTity.channels;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Inherits getConnection from DBConnection and declares no fields of its own, so instances are
 * interchangeable; update and insertlog_stop simply create another one to call getByid.
 */
public class channelsDB extends DBConnection {

	/**
	 * Lists every channel, active or not, with only id and channel_name filled in; all other
	 * fields keep the channels defaults.
	 */
	public List<channels> getallservicelist() {
		List<channels> content = new ArrayList<channels>();
		// try-with-resources closes the connection again after the explicit conn.close(); closing
		// an already closed JDBC Connection has no effect, and the same pattern repeats in every
		// method below.
		try (Connection conn = getConnection()) {
			String sql = "select id,channel_name from channels";
			System.out.println("sql list:" + sql);
			PreparedStatement ps = conn.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				channels object = new channels();
				object.setChannel_name(rs.getString("channel_name"));
				object.setId(rs.getInt("id"));
				content.add(object);
			}
			rs.close();
			conn.close();
		} catch (Exception e) {
			// After a failure the returned list holds only the rows read before the error,
			// possibly none.
			System.out.println(e.getMessage());
		}
		return content;
	}

	/**
	 * Returns only the ids of channels flagged active, in whatever order the database yields them,
	 * since the query has no ORDER BY.
	 */
	public List<Integer> ActiveServicelist() {
		List<Integer> content = new ArrayList<Integer>();
		try (Connection conn = getConnection()) {
			String sql = "select id from channels where isactive=true";
			System.out.println("sql list:" + sql);
			PreparedStatement ps = conn.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				content.add(rs.getInt("id"));
			}
			rs.close();
			conn.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return content;
	}

	/**
	 * The aggregate query yields one row, so on success the list holds exactly one element
	 * carrying the counts; for example 10 channels with 7 active give total 10, active 7, deactive
	 * 3.
	 */
	public List<channels> getChannels() throws ClassNotFoundException {
		List<channels> content = new ArrayList<channels>();
		try (Connection conn = getConnection()) {
			// Each if() turns a row into '1' or '0' and sum adds them up; on an empty table sum is
			// NULL, which getInt reads as 0.
			String sql = "select count(id) as total,sum(if((isactive=true),'1','0')) as active,"
					+ "sum(if((isactive=false),'1','0')) as deactive from channels";
			System.out.println("sql:" + sql);
			PreparedStatement ps = conn.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				channels object = new channels();
				object.setActive(rs.getInt("active"));
				object.setDeactive(rs.getInt("deactive"));
				object.setTotal(rs.getInt("total"));
				content.add(object);
			}
			rs.close();
			conn.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return content;
	}

	/**
	 * Matches channel_name exactly; with no match the caller gets a blank channels object rather
	 * than null, and with several matches the last row read wins.
	 */
	public channels getByName(String name) throws ClassNotFoundException {
		channels object = new channels();
		try (Connection conn = getConnection()) {
			String sql = "select * from channels where channel_name = ?";
			PreparedStatement ps = conn.prepareStatement(sql);
			ps.setString(1, name);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				object.setId(rs.getInt("id"));
				object.setChannel_name(rs.getString("channel_name"));
				object.setLcn(rs.getInt("lcn"));
				object.setUrl(rs.getString("url"));
				object.setEpg_id(rs.getInt("epg_id"));
			}
			rs.close();
			conn.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return object;
	}

	/**
	 * Fills only epg_id, status and is_drm; id and name stay unset, so callers must keep the id
	 * they passed in.
	 */
	public channels getByChannelId(int channel_id) throws ClassNotFoundException {
		channels object = new channels();
		try (Connection conn = getConnection()) {
			String sql = "select isactive,is_drm,epg_id from channels where id=" + channel_id;
			PreparedStatement ps = conn.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				object.setEpg_id(rs.getInt("epg_id"));
				object.setStatus(rs.getBoolean("isactive"));
				object.setIs_drm(rs.getBoolean("is_drm"));
			}
			rs.close();
			conn.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return object;
	}

	/**
	 * Returns the highest channel id, or 0 for an empty table because max(id) is NULL and getInt
	 * maps NULL to 0.
	 */
	public int getMaxId() throws ClassNotFoundException {
		int channel_id = 0;
		try (Connection conn = getConnection()) {
			String sql = "select max(id) as id from channels";
			PreparedStatement ps = conn.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				channel_id = rs.getInt("id");
			}
			rs.close();
			conn.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
			// A failed query reports 1 instead of 0.
			channel_id = 1;
		}
		return channel_id;
	}

	/**
	 * Returns false both for an inactive channel and when no row matches or the query fails;
	 * callers cannot tell these cases apart.
	 */
	public boolean getStatus(int channel_id) throws ClassNotFoundException {
		boolean status = false;
		try (Connection conn = getConnection()) {
			String sql = "select isactive from channels where id=" + channel_id;
			PreparedStatement ps = conn.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				status = rs.getBoolean("isactive");
			}
			rs.close();
			conn.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return status;
	}

	/**
	 * Same pattern as getStatus for the is_drm flag: false also covers a missing row or a failed
	 * query.
	 */
	public boolean getDRMStatus(int channel_id) throws ClassNotFoundException {
		boolean status = false;
		try (Connection conn = getConnection()) {
			String sql = "select is_drm from channels where id=" + channel_id;
			PreparedStatement ps = conn.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				status = rs.getBoolean("is_drm");
			}
			rs.close();
			conn.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return status;
	}

	/**
	 * Returns true when at least one channel already uses the given LCN, and false when none does
	 * or the lookup fails.
	 */
	public boolean isLCNAvailable(int lcn) throws ClassNotFoundException {
		boolean status = false;
		try (Connection conn = getConnection()) {
			String sql = "select count(id) as count from channels where lcn=" + lcn;
			PreparedStatement ps = conn.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// count(id) always yields exactly one row, so this loop body runs once.
				if (rs.getInt("count") > 0)
					status = true;
			}
			rs.close();
			conn.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return status;
	}

	/**
	 * Same check as isLCNAvailable but keyed on channel_name, bound as a parameter; true means the
	 * name is already in use.
	 */
	public boolean isStreamAvailable(String channel_name) throws ClassNotFoundException {
		boolean status = false;
		try (Connection conn = getConnection()) {
			String sql = "select count(id) as count from channels where channel_name=?";
			PreparedStatement ps = conn.prepareStatement(sql);
			ps.setString(1, channel_name);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				if (rs.getInt("count") > 0)
					status = true;
			}
			rs.close();
			conn.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return status;
	}

	/**
	 * Returns the channel's udp_url: an empty string when no row matches or the query fails, and
	 * null when the column itself is NULL.
	 */
	public String getUDP(int channel_id) throws ClassNotFoundException {
		String udp = "";
		try (Connection conn = getConnection()) {
			String sql = "select udp_url from channels where id=" + channel_id;
			PreparedStatement ps = conn.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				udp = rs.getString("udp_url");
			}
			rs.close();
			conn.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return udp;
	}

	/**
	 * Joins channels to category_master on category_id so that each channel carries its category
	 * name; the inner join leaves out channels whose category_id has no category_master row.
	 */
	public List<channels> getallCategoryList() throws ClassNotFoundException {
		List<channels> content = new ArrayList<channels>();
		try (Connection conn = getConnection()) {
			// The substring keeps the URL from '/riptv/' to its end; for example, a stored url
			// ending in /riptv/live/a.m3u8 comes back as /riptv/live/a.m3u8, with everything
			// before it cut off.
			String select = "select ch.id as id,channel_name,channel_logo,substring(url,position('/riptv/' in url),length(url)) as url,lcn,category_name,category_id from channels as ch,category_master as cm where category_id=cm.id";
			PreparedStatement ps = conn.prepareStatement(select);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				channels object = new channels();
				object.setId(rs.getInt("id"));
				object.setChannel_name(rs.getString("channel_name"));
				object.setUrl(rs.getString("url"));
				object.setChannel_logo(rs.getString("channel_logo"));
				object.setLcn(rs.getInt("lcn"));
				object.setCategory_name(rs.getString("category_name"));
				object.setCategory_id(rs.getInt("category_id"));
				content.add(object);
			}
			rs.close();
			conn.close();
		} catch (Exception e) {
			System.out.println("get:" + e.getMessage());
		}
		return content;
	}

	/**
	 * Builds the category list: category 0 first, then the other active categories that have at
	 * least one active channel allocated through channel_allocation, sorted by order_id.
	 */
	public List<category_master> getallCategoryID() throws ClassNotFoundException {
		List<category_master> content = new ArrayList<category_master>();
		try (Connection conn = getConnection()) {
			// Category 0 is fetched on its own so that it leads the list whatever its order_id;
			// the second query excludes it with id!=0, so it cannot appear twice.
			String select1 = "select id,category_name from category_master where id=0";
			PreparedStatement ps1 = conn.prepareStatement(select1);
			ResultSet rs1 = ps1.executeQuery();
			while (rs1.next()) {
				category_master object = new category_master();
				object.setId(rs1.getInt("id"));
				object.setCategory_name(rs1.getString("category_name"));
				content.add(object);
			}
			rs1.close();

			// Both queries share one connection; if the second query fails, the list still holds
			// the category 0 row from the first.
			String select2 = "select id,category_name from category_master where id in(select ca.category_id"
					+ " from channel_allocation as ca,channels where ca.channel_id=channels.id and channels.isactive=true)"
					+ " and id!=0 and isactive=true order by order_id";
			PreparedStatement ps2 = conn.prepareStatement(select2);
			ResultSet rs2 = ps2.executeQuery();
			while (rs2.next()) {
				category_master object = new category_master();
				object.setId(rs2.getInt("id"));
				object.setCategory_name(rs2.getString("category_name"));
				content.add(object);
			}
			rs2.close();
			conn.close();
		} catch (Exception e) {
			System.out.println("get category:" + e.getMessage());
		}
		return content;
	}

	/**
	 * Copies each channel_settings row's name column into channel_settings_type, alongside its
	 * image_url.
	 */
	public List<channel_settings> getSettings() throws ClassNotFoundException {
		List<channel_settings> content = new ArrayList<channel_settings>();
		try (Connection conn = getConnection()) {
			String select = "select name,image_url from channel_settings";
			PreparedStatement ps = conn.prepareStatement(select);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				channel_settings object = new channel_settings();
				object.setChannel_settings_type(rs.getString("name"));
				object.setImage_url(rs.getString("image_url"));
				content.add(object);
			}
			rs.close();
			conn.close();
		} catch (Exception e) {
			System.out.println("get:" + e.getMessage());
		}
		return content;
	}

	/**
	 * Returns the category's name, or null when the id is unknown or the query fails.
	 */
	public String getByCategoryId(int category_id) throws ClassNotFoundException {
		String category_name = null;
		try (Connection conn = getConnection()) {
			String select = "select category_name from category_master where id=" + category_id;
			System.out.println("sql:" + select);
			PreparedStatement ps = conn.prepareStatement(select);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				category_name = rs.getString("category_name");
			}
			rs.close();
			conn.close();
		} catch (Exception e) {
			System.out.println("get:" + e.getMessage());
		}
		return category_name;
	}

	/**
	 * Filters on the category_id column of channels itself, not on channel_allocation; results are
	 * ordered by id and inactive channels are included.
	 */
	public List<channels> getChannelsByCategoryId(int category_id) throws ClassNotFoundException {
		List<channels> content = new ArrayList<channels>();
		try (Connection conn = getConnection()) {
			String select = "select id,channel_name,lcn,channel_logo,channel_logo_path,url from channels where category_id=" + category_id + " order by id";
			System.out.println("sql default show:" + select);
			PreparedStatement ps = conn.prepareStatement(select);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				channels object = new channels();
				object.setId(rs.getInt("id"));
				object.setChannel_name(rs.getString("channel_name"));
				object.setUrl(rs.getString("url"));
				object.setChannel_logo(rs.getString("channel_logo"));
				object.setLcn(rs.getInt("lcn"));
				content.add(object);
			}
			rs.close();
			conn.close();
		} catch (Exception e) {
			System.out.println("get:" + e.getMessage());
		}
		return content;
	}

	/**
	 * Returns the active channels allocated to a category through channel_allocation, ordered by
	 * LCN, each carrying the status of its input.
	 */
	public List<channels> getChannelsByCategoryIdOrder(int category_id) throws ClassNotFoundException {
		List<channels> content = new ArrayList<channels>();
		try (Connection conn = getConnection()) {
			// input is joined on channels.udp_url=input.udp, so a channel with no matching input
			// row is dropped, and group by channels.id keeps one row per channel when several
			// allocation or input rows match. The URL is cut to its '/riptv/' part only for
			// transcoded channels, and i_status becomes 1 or 0 for getBoolean.
			String select = "select if(i_status=true,1,0) as input_status,channels.id as id,istranscode,"
					+ "channel_name,lcn,substring(channel_logo,position('/riptv/' in channel_logo),length(channel_logo)) as channel_logo,"
					+ "channel_logo_path,if(istranscode,substring(url,position('/riptv/' in url),length(url)),url) as url from channel_allocation,channels,input "
					+ "where channel_allocation.category_id=" + category_id + " and channels.id=channel_allocation.channel_id "
					+ "and channels.udp_url=input.udp and channels.isactive=true group by channels.id order by channels.lcn";
			PreparedStatement ps = conn.prepareStatement(select);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				channels object = new channels();
				object.setId(rs.getInt("id"));
				object.setChannel_name(rs.getString("channel_name"));
				object.setUrl(rs.getString("url"));
				object.setChannel_logo(rs.getString("channel_logo"));
				object.setLcn(rs.getInt("lcn"));
				object.setIstranscode(rs.getBoolean("istranscode"));
				object.setI_status(rs.getBoolean("input_status"));
				content.add(object);
			}
			rs.close();
			conn.close();
		} catch (Exception e) {
			System.out.println("get channelist:" + e.getMessage());
		}
		return content;
	}

	/**
	 * Loads every category_master row into channels objects, filling only their category_id and
	 * category_name fields.
	 */
	public List<channels> getallCategory() throws ClassNotFoundException {
		List<channels> content = new ArrayList<channels>();
		try (Connection conn = getConnection()) {
			String sql = "select * from category_master";
			System.out.println("sql:" + sql);
			PreparedStatement ps = conn.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				channels object = new channels();
				object.setCategory_id(rs.getInt("id"));
				object.setCategory_name(rs.getString("category_name"));
				content.add(object);
			}
			rs.close();
			conn.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return content;
	}

	/**
	 * Updates the audio_track_details row with id object.getId(), setting codec, language, active
	 * flag and timestamp; returns true once the statement executes and false on any exception.
	 */
	public boolean audio_track_update(channels object) {
		try (Connection conn = getConnection()) {
			// isactive and id are spliced into the SQL text, while codec and language are bound as
			// parameters.
			String sql = "update audio_track_details set codec = ?"
					+ ",language = ?,isactive=" + object.isStatus() + ","
					+ "updated_date = now() where id =" + object.getId();
			System.out.println("sql:" + sql);
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, String.valueOf(object.getCodec()));
			stmt.setString(2, String.valueOf(object.getLanguage()));
			stmt.execute();
			conn.close();
			return true;
		} catch (Exception sqle) {
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Updates a channel row, then records the change in the log table as readable old and new
	 * text.
	 */
	public boolean update(channels object) {
		// Opens two connections: conn for the channel update and conn1 for the log insert, so the
		// two writes run as separate statements on separate connections.
		try (Connection conn = getConnection(); Connection conn1 = getConnection()) {
			// Reads the row as it stands before the update; this must come before stmt.execute(),
			// or the old data would already show the new values. getByid swallows its own errors,
			// so a failed read yields a blank object instead of aborting.
			channels obj = new channelsDB().getByid(object.getId());
			String remarks = "Updating";
			String action = "Stream Setting";
			String streamname = "Stream Name=" + obj.getChannel_name() + "";
			String lcn = "LCN=" + obj.getLcn() + "";
			String inputUrl = "Input Url=" + obj.getUdp_url() + "";
			String outputUrl = "Output URL=" + obj.getUrl() + "";
			String epgId = "Epg Id=" + obj.getEpg_id() + "";
			String drm = "DRM=" + obj.isIs_drm() + "";

			// The old and new strings list the same six fields in the same order (name, LCN, input
			// URL, output URL, EPG id, DRM), one per line, so the two can be read side by side.
			String olddata = streamname.concat(", \n")
					.concat(lcn).concat(", \n").concat(inputUrl).concat("' \n")
					.concat(outputUrl).concat("' \n")
					.concat(epgId).concat(", \n").concat(drm);

			String new_streamname = "Stream Name=" + object.getChannel_name() + "";
			String new_lcn = "LCN=" + object.getLcn() + "";
			String new_inputUrl = "Input Url=" + object.getUdp_url() + "";
			String new_outputUrl = "Output URL=" + object.getUrl() + "";
			String new_epgId = "Epg Id=" + object.getEpg_id() + "";
			String new_drm = "DRM=" + object.isIs_drm() + "";

			String new_data = new_streamname.concat(", \n")
					.concat(new_lcn).concat(", \n").concat(new_inputUrl).concat("' \n")
					.concat(new_outputUrl).concat("' \n")
					.concat(new_epgId).concat(", \n").concat(new_drm);

			// Name, url, udp_url and out_inter are bound as parameters, while the numeric and
			// boolean fields are concatenated into the text; category_id is written here but is
			// not part of the logged snapshot.
			String sql = "update channels set channel_name = ?,url = ?,"
					+ "lcn=" + object.getLcn() + ","
					+ "category_id=" + object.getCategory_id() + ","
					+ "updated_date = now(),"
					+ "epg_id=" + object.getEpg_id() + ","
					+ "isactive=" + object.isStatus() + ",is_drm=" + object.isIs_drm() + ","
					+ "udp_url=?,"
					+ "out_inter=? "
					+ "where id =" + object.getId();
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, String.valueOf(object.getChannel_name()));
			stmt.setString(2, String.valueOf(object.getUrl()));
			stmt.setString(3, String.valueOf(object.getUdp_url()));
			// out_inter is filled from the object's inputip field.
			stmt.setString(4, String.valueOf(object.getInputip()));
			stmt.execute();
			// If the update throws, the log insert is skipped and false is returned; if the insert
			// throws afterwards, false is returned even though the channel update has already
			// executed.
			conn.close();
			// The log row takes the session user and access IP from the passed object, and the
			// database sets log_date.
			String sql1 = "insert into log(username,access_ip,action,remarks1,log_date,old,new)values(?,?,?,?,now(),?,?)";
			PreparedStatement stmt1 = conn1.prepareStatement(sql1);
			stmt1.setString(1, object.getSession_user());
			stmt1.setString(2, object.getAccess_ip());
			stmt1.setString(3, action);
			stmt1.setString(4, remarks);
			stmt1.setString(5, olddata);
			stmt1.setString(6, new_data);
			stmt1.execute();
			conn1.close();
			return true;
		} catch (Exception sqle) {
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Returns active channels only, with the logo exactly as stored, unlike the methods that trim
	 * it to its '/riptv/' part.
	 */
	public List<channels> getChannelsDetails() throws ClassNotFoundException {
		List<channels> content = new ArrayList<channels>();
		try (Connection conn = getConnection()) {
			String select = "select id ,channel_name,channel_logo from channels where isactive=true";
			PreparedStatement ps = conn.prepareStatement(select);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				channels object = new channels();
				object.setId(rs.getInt("id"));
				object.setChannel_name(rs.getString("channel_name"));
				object.setChannel_logo(rs.getString("channel_logo"));
				content.add(object);
			}
			rs.close();
			conn.close();
		} catch (Exception e) {
			System.out.println("get channelist:" + e.getMessage());
		}
		return content;
	}
	/**
	 * A channel qualifies when it is active and either catch-up is switched on or
	 * catchup_stop_date still lies in the future.
	 */
	public List<channels> getCatchupChannels() throws ClassNotFoundException {
		List<channels> content = new ArrayList<channels>();
		try (Connection conn = getConnection()) {
			String select = "select catchup_days,id,channel_name,substring(channel_logo,position('/riptv/' in channel_logo),"
					+ "length(channel_logo)) as channel_logo from channels where isactive=true and "
					+ "(catchup_on=true or catchup_stop_date>now())";
			PreparedStatement ps = conn.prepareStatement(select);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				channels object = new channels();
				object.setId(rs.getInt("id"));
				object.setChannel_name(rs.getString("channel_name"));
				object.setChannel_logo(rs.getString("channel_logo"));
				object.setCatupdays(rs.getInt("catchup_days"));
				content.add(object);
			}
			rs.close();
			conn.close();
		} catch (Exception e) {
			System.out.println("get channelist:" + e.getMessage());
		}
		return content;
	}

	/**
	 * Loads the full channel row used by update and insertlog_stop; the id field is not set from
	 * the result, so callers keep the id themselves, and no match gives a blank object.
	 */
	public channels getByid(int id) throws ClassNotFoundException {
		channels object = new channels();
		try (Connection conn = getConnection()) {
			String sql = "select channel_type,channel_name,lcn,udp_url,url,epg_id,channel_logo_path,is_drm,"
					+ "isactive,catchup_on,catchup_days,program_no from channels where id=" + id;
			PreparedStatement ps = conn.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				object.setChannel_name(rs.getString("channel_name"));
				object.setLcn(rs.getInt("lcn"));
				object.setUdp_url(rs.getString("udp_url"));
				object.setUrl(rs.getString("url"));
				object.setEpg_id(rs.getInt("epg_id"));
				object.setChannel_logo_path(rs.getString("channel_logo_path"));
				object.setIs_drm(rs.getBoolean("is_drm"));
				object.setStatus(rs.getBoolean("isactive"));
				object.setIscatchup(rs.getBoolean("catchup_on"));
				object.setCatupdays(rs.getInt("catchup_days"));
				object.setChannel_type(rs.getInt("channel_type"));
				object.setProgram_no(rs.getInt("program_no"));
			}
			rs.close();
			conn.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return object;
	}

	/**
	 * Returns null when no channel has this id or the query fails.
	 */
	public String getChannelName(int id) {
		String channel_name = null;
		try (Connection conn = getConnection()) {
			String sql = "select channel_name from channels where id=" + id;
			PreparedStatement stmt = conn.prepareStatement(sql);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				channel_name = rs.getString("channel_name");
			}
			rs.close();
			conn.close();
		} catch (Exception e) {
			System.out.println("on drop db:" + e.getMessage());
		}
		return channel_name;
	}

	/**
	 * Suggests the next LCN as one above the current maximum, so a highest LCN of 105 gives 106;
	 * on an empty table the expression is NULL, which reads as 0.
	 */
	public int getMaxLcn() {
		int lcn = 0;
		try (Connection conn = getConnection()) {
			String sql = "select max(lcn)+1 as lcn from channels";
			PreparedStatement stmt = conn.prepareStatement(sql);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				lcn = rs.getInt("lcn");
			}
			rs.close();
			conn.close();
		} catch (Exception e) {
			System.out.println("on drop db:" + e.getMessage());
		}
		return lcn;
	}

	/**
	 * Returns 0 when the channel is missing, the column is NULL or the query fails.
	 */
	public int getProgramNo(int id) {
		int program_no = 0;
		try (Connection conn = getConnection()) {
			String sql = "select program_no from channels where id=" + id;
			PreparedStatement stmt = conn.prepareStatement(sql);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				program_no = rs.getInt("program_no");
			}
			rs.close();
			conn.close();
		} catch (Exception e) {
			System.out.println("on drop db:" + e.getMessage());
		}
		return program_no;
	}

	/**
	 * Estimates catch-up storage for a channel over day days, using the row found by joining the
	 * channel to its channel_type.
	 */
	public int getcatchupValues(int day, int id) throws ClassNotFoundException {
		int value = 0;
		try (Connection conn = getConnection()) {
			// storage size per day depends on the channel type (type 1 vs. others)
			String sql = "select channel_type.id,if((channel_type.id=1),21.3*" + day + "," + "84.2*" + day + ") as size"
					+ " from channel_type,channels where channels.channel_type=channel_type.id and channels.id=" + id;
			// Type 1 gives 21.3 per day and any other type 84.2 per day, so day 3 gives 63.9 for
			// type 1 and 252.6 otherwise; the result is read with getInt, and 0 is returned when
			// the channel or its type row is missing.
			System.out.println("QUERY------" + sql);
			PreparedStatement ps = conn.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				value = rs.getInt("size");
			}
			rs.close();
			conn.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return value;
	}

	/**
	 * Lists every channel that has a matching input row (udp_url=udp) with all of its editable
	 * fields, plus the transport type of that input.
	 */
	public List<channels> getallChannelUploadList() throws ClassNotFoundException {
		List<channels> content = new ArrayList<channels>();
		try (Connection conn = getConnection()) {
			// An input with stream_count above 1 is labelled MPTS, otherwise SPTS; this label is
			// stored in input_type.
			String select = "select if(stream_count>1,'MPTS','SPTS') as stream,program_no,out_inter,ch.id as id,channel_name,substring(channel_logo,position('/iptv/' in channel_logo)"
					+ ",length(channel_logo)) as channel_logo,if(istranscode,substring(url,position('/riptv/' in url),"
					+ "length(url)),url) as url,udp_url,lcn,epg_id,ch.isactive as isactive,is_drm,catchup_on,channel_type,catchup_days "
					+ "from channels as ch,input as i where udp_url=udp";
			PreparedStatement ps = conn.prepareStatement(select);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				channels object = new channels();
				object.setId(rs.getInt("id"));
				object.setChannel_name(rs.getString("channel_name"));
				object.setUrl(rs.getString("url"));
				// The SQL keeps the logo from '/iptv/' onward and '/riptv' is prepended here; for
				// example, a logo ending in /iptv/logos/a.png becomes /riptv/iptv/logos/a.png.
				object.setChannel_logo("/riptv" + rs.getString("channel_logo"));
				object.setLcn(rs.getInt("lcn"));
				object.setEpg_id(rs.getInt("epg_id"));
				object.setStatus(rs.getBoolean("isactive"));
				object.setUdp_url(rs.getString("udp_url"));
				object.setIs_drm(rs.getBoolean("is_drm"));
				object.setChannel_type(rs.getInt("channel_type"));
				object.setIscatchup(rs.getBoolean("catchup_on"));
				object.setCatupdays(rs.getInt("catchup_days"));
				object.setInputip(rs.getString("out_inter"));
				object.setProgram_no(rs.getInt("program_no"));
				object.setInput_type(rs.getString("stream"));
				content.add(object);
			}
			rs.close();
			conn.close();
		} catch (Exception e) {
			System.out.println("get:" + e.getMessage());
		}
		return content;
	}
	
	/**
	 * Writes a log row recording that a channel's stream stopped, with the channel's current
	 * values as the old data and the fixed text Stream Stopped as the new data; returns true
	 * unless an exception reaches the catch.
	 */
	public boolean insertlog_stop(int id) 
	{
		try (Connection con = getConnection())
		{
			// getByid opens its own connection, so two connections are held open briefly at this
			// point.
			channels obj = new channelsDB().getByid(id);
			String remarks="Stoping Stream";
			String action="Stream Setting";

			String streamname = "Stream Name="+obj.getChannel_name()+"";
			String lcn = "LCN="+obj.getLcn()+"";
			String inputUrl = "Input Url="+obj.getUdp_url()+"";
			String outputUrl = "Output URL="+obj.getUrl()+"";
			String epgId = "Epg Id="+obj.getEpg_id()+"";
			String streamlogo = "Stream Logo="+obj.getChannel_logo_path()+"";

			// Uses the same layout as the snapshot in update, except that the last field is the
			// logo path instead of the DRM flag.
			String olddata = streamname.concat(", \n")
					.concat(lcn).concat(", \n").concat(inputUrl).concat("' \n")
					.concat(outputUrl).concat("' \n")
					.concat(epgId).concat(", \n").concat(streamlogo);

			String sql="insert into log(username,access_ip,action,remarks1,log_date,old,new)values(?,?,?,?,now(),?,?)";
			PreparedStatement stmt=con.prepareStatement(sql);
			stmt.setString(1, obj.getSession_user());
			stmt.setString(2, obj.getAccess_ip());
			stmt.setString(3, action);
			stmt.setString(4, remarks);
			stmt.setString(5, olddata);	
			stmt.setString(6, "Stream Stopped");		
			stmt.execute();
			con.close();
		} catch (Exception sqle) {
			System.out.println("EXCEPTION..." + sqle.getMessage());
			return false;
		}
		return true;
	}
}
