/*
 * Tests channelsDB and input_channelsDB against a real MariaDB database that is dropped and
 * rebuilt from schema.sql before every test. Rows are set up with raw SQL through sql() and
 * channel(), then read back through the DAO methods or checked with value(). The assertions pin
 * down query filters and ordering, how URLs and logos have their host cut, and the defaults
 * returned for missing rows. They also pin down how these classes behave when queries fail:
 * connections are released, and an unreachable server gives empty or false results.
 */
package entityDB;

import database.DBConnection;
import enTity.category_master;
import enTity.channel_settings;
import enTity.channels;
import enTity.input;
import enTity.input_channels;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

// Runs against the database of the "url" system property (riptv_test, set in pom.xml).
public class entityDBTest {

	/**
	 * JUnit creates a new test instance for every test, so each test gets its own channelsDB.
	 */
	private final channelsDB db = new channelsDB();

	/**
	 * All statements share one connection. Blank pieces are skipped, because splitting the schema
	 * on ";" leaves a whitespace-only tail.
	 */
	private static void sql(String... statements) throws Exception {
		try (Connection conn = new DBConnection().getConnection(); Statement st = conn.createStatement()) {
			for (String s : statements) {
				if (!s.isBlank()) {
					st.execute(s);
				}
			}
		}
	}

	private static String value(String query) throws Exception {
		try (Connection conn = new DBConnection().getConnection();
				ResultSet rs = conn.createStatement().executeQuery(query)) {
			// Returns the first column of the first row, or null when the query returns no rows.
			return rs.next() ? rs.getString(1) : null;
		}
	}

	@Before
	public void loadSchema() throws Exception {
		// "drop database" has no "if exists", so riptv_test must already exist before the first
		// run. "use" affects only this connection, so the schema load relies on the url naming
		// riptv_test.
		sql("drop database riptv_test", "create database riptv_test", "use riptv_test");
		// A plain split on ";" means the schema must not contain semicolons inside strings or
		// routine bodies.
		sql(new String(Files.readAllBytes(Paths.get("src/main/resources/schema.sql"))).split(";"));
	}

	// id, name, lcn, udp_url, category, active, drm, transcode, type, program, interface
	private static String channel(int id, String name, int lcn, String udp, int category, boolean active,
			boolean drm, boolean transcode, int type, int program, String inter) {
		return "insert into channels(id,channel_name,channel_logo,channel_logo_path,url,udp_url,lcn,epg_id,category_id,"
				+ "isactive,is_drm,istranscode,channel_type,program_no,out_inter) values(" + id + ",'" + name
				+ "','http://h/riptv/logo/" + id + ".png','/logo/" + id + "','http://h/riptv/live/" + id + "/manifest.m3u8','"
				+ udp + "'," + lcn + "," + (id * 10) + "," + category + "," + active + "," + drm + "," + transcode + ","
				+ type + "," + program + ",'" + inter + "')";
	}

	/**
	 * Keeps the list order, so the assertions also check the order of each query's results.
	 */
	private static List<String> names(List<channels> list) {
		List<String> names = new ArrayList<>();
		for (channels c : list) {
			names.add(c.getChannel_name());
		}
		return names;
	}

	@Test
	public void listsChannels() throws Exception {
		sql(channel(1, "News", 101, "udp://a", 1, true, false, false, 1, 1, "eth0"),
				channel(2, "Film", 102, "udp://b", 1, false, true, true, 2, 2, "eth1"),
				"update channels set catchup_on=true,catchup_days=3 where id=1",
				"update channels set channel_logo='http://h/riptv/iptv/2.png' where id=2",
				"insert into input(udp,stream_count,i_status) values('udp://a',1,true),('udp://b',4,false)");
		assertEquals(Arrays.asList("News", "Film"), names(db.getallservicelist()));
		// Only the active channel's id, 1, is returned.
		assertEquals(Arrays.asList(1), db.ActiveServicelist());
		List<channels> details = db.getChannelsDetails();
		// getChannelsDetails also leaves out the inactive channel, and it keeps the full logo URL.
		assertEquals(Arrays.asList("News"), names(details));
		assertEquals("http://h/riptv/logo/1.png", details.get(0).getChannel_logo());
		List<channels> catchup = db.getCatchupChannels();
		// Only channel 1 has catchup_on set, and its catchup_days of 3 comes back.
		assertEquals(Arrays.asList("News"), names(catchup));
		assertEquals(3, catchup.get(0).getCatupdays());
		List<channels> upload = db.getallChannelUploadList();
		assertEquals(Arrays.asList("News", "Film"), names(upload));
		// The type follows the input row that matches by UDP URL: stream_count 1 gives SPTS, 4
		// gives MPTS.
		assertEquals("SPTS", upload.get(0).getInput_type());
		assertEquals("MPTS", upload.get(1).getInput_type());
		assertEquals("eth1", upload.get(1).getInputip());
		assertEquals("udp://b", upload.get(1).getUdp_url());
		assertTrue(upload.get(1).isIs_drm() && !upload.get(1).isStatus());
		assertEquals(2, upload.get(1).getProgram_no());
		assertEquals("/riptv/iptv/2.png", upload.get(1).getChannel_logo());
	}

	@Test
	public void countsChannels() throws Exception {
		sql(channel(1, "A", 1, "u", 1, true, false, false, 1, 1, "e"), channel(2, "B", 2, "u", 1, true, false, false, 1, 1, "e"),
				channel(3, "C", 3, "u", 1, false, false, false, 1, 1, "e"));
		// A single row carries all three counts: 3 channels, 2 active and 1 inactive.
		channels count = db.getChannels().get(0);
		assertEquals(3, count.getTotal());
		assertEquals(2, count.getActive());
		assertEquals(1, count.getDeactive());
	}

	@Test
	public void readsOneChannel() throws Exception {
		sql(channel(3, "Other", 100, "udp://o", 1, true, false, false, 1, 1, "eth0"),
				channel(7, "News", 101, "udp://a", 1, false, true, false, 2, 5, "eth0"));
		channels byName = db.getByName("News");
		assertEquals(7, byName.getId());
		assertEquals(101, byName.getLcn());
		// 70 is id 7 × 10 from channel().
		assertEquals(70, byName.getEpg_id());
		assertEquals("http://h/riptv/live/7/manifest.m3u8", byName.getUrl());
		channels byId = db.getByid(7);
		assertEquals("News", byId.getChannel_name());
		assertEquals("udp://a", byId.getUdp_url());
		assertEquals("/logo/7", byId.getChannel_logo_path());
		assertEquals(2, byId.getChannel_type());
		assertEquals(5, byId.getProgram_no());
		assertTrue(byId.isIs_drm() && !byId.isStatus());
		channels byChannelId = db.getByChannelId(7);
		assertTrue(byChannelId.isIs_drm() && !byChannelId.isStatus());
		assertEquals(70, byChannelId.getEpg_id());
		assertEquals("News", db.getChannelName(7));
		assertEquals("udp://a", db.getUDP(7));
		assertFalse(db.getStatus(7));
		assertTrue(db.getStatus(3));
		assertTrue(db.getDRMStatus(7));
		assertEquals(5, db.getProgramNo(7));
		// The highest id, 7, even though channel 3 was inserted first.
		assertEquals(7, db.getMaxId());

		// Missing rows give id 0, a null name and, for getUDP, an empty string rather than null.
		assertEquals(0, db.getByName("Unknown").getId());
		assertNull(db.getByid(8).getChannel_name());
		assertNull(db.getChannelName(8));
		assertEquals("", db.getUDP(8));
	}

	@Test
	public void checksLcnAndNameBeforeAdding() throws Exception {
		sql(channel(1, "News", 101, "u", 1, true, false, false, 1, 1, "e"));
		// Returns true for an LCN that is already in use (101) and false for a free one;
		// isStreamAvailable works the same way for names.
		assertTrue(db.isLCNAvailable(101));
		assertFalse(db.isLCNAvailable(102));
		assertTrue(db.isStreamAvailable("News"));
		assertFalse(db.isStreamAvailable("Sport"));
		// One above the highest LCN in use: 101 + 1.
		assertEquals(102, db.getMaxLcn());
	}

	@Test
	public void readsCategories() throws Exception {
		sql("insert into category_master values(0,'All',true,0),(1,'News',true,1)",
				channel(1, "A", 5, "u", 1, true, false, false, 1, 1, "e"), channel(2, "B", 2, "u", 9, true, false, false, 1, 1, "e"));
		List<channels> all = db.getallCategory();
		// Index 1 is category 1, listed after category 0.
		assertEquals(1, all.get(1).getCategory_id());
		assertEquals("News", all.get(1).getCategory_name());
		List<channels> list = db.getallCategoryList();
		// Channel B points at category 9, which does not exist, so only A is listed, and its URL
		// has the host cut.
		assertEquals(Arrays.asList("A"), names(list));
		assertEquals("/riptv/live/1/manifest.m3u8", list.get(0).getUrl());
		assertEquals("News", list.get(0).getCategory_name());
		assertEquals("News", db.getByCategoryId(1));
		assertEquals(Arrays.asList("A"), names(db.getChannelsByCategoryId(1)));
	}

	@Test
	public void categoryIdsKeepZeroFirstThenActiveUsedByOrder() throws Exception {
		// Category 3 is inactive and 4 has no channels. Category 5 is allocated only to channel 2,
		// which is inactive. Category 0 comes first despite its order value of 9, and 2 (order 1)
		// comes before 1 (order 3).
		sql("insert into category_master values(0,'All',true,9),(1,'Late',true,3),(2,'Early',true,1),"
				+ "(3,'Off',false,0),(4,'Empty',true,0),(5,'Stopped',true,0)",
				channel(1, "A", 1, "u", 1, true, false, false, 1, 1, "e"), channel(2, "B", 2, "u", 1, false, false, false, 1, 1, "e"),
				"insert into channel_allocation values(1,1),(1,2),(1,3),(2,5),(1,0)");
		List<String> names = new ArrayList<>();
		for (category_master c : db.getallCategoryID()) {
			names.add(c.getId() + ":" + c.getCategory_name());
		}
		assertEquals(Arrays.asList("0:All", "2:Early", "1:Late"), names);
	}

	@Test
	public void channelsByCategoryOrderCutTranscodedUrlAndCarryInputStatus() throws Exception {
		sql(channel(1, "Plain", 2, "udp://a", 1, true, false, false, 1, 1, "e"),
				channel(2, "Coded", 1, "udp://b", 1, true, false, true, 1, 1, "e"),
				channel(3, "Off", 3, "udp://a", 1, false, false, false, 1, 1, "e"),
				"insert into input(udp,i_status) values('udp://a',true),('udp://b',false)",
				"insert into channel_allocation values(1,1),(2,1),(3,1)");
		List<channels> list = db.getChannelsByCategoryIdOrder(1);
		// Ordered by LCN (Coded is 1, Plain is 2); the inactive channel Off is left out.
		assertEquals(Arrays.asList("Coded", "Plain"), names(list));
		// Only the transcoded channel's URL has its host cut, while both logos are cut.
		assertEquals("/riptv/live/2/manifest.m3u8", list.get(0).getUrl());
		assertEquals("http://h/riptv/live/1/manifest.m3u8", list.get(1).getUrl());
		assertEquals("/riptv/logo/1.png", list.get(1).getChannel_logo());
		assertFalse(list.get(0).isI_status());
		assertTrue(list.get(1).isI_status());
	}

	@Test
	public void readsSettingsImages() throws Exception {
		sql("insert into channel_settings values('background','http://h/bg.png')");
		channel_settings s = db.getSettings().get(0);
		assertEquals("background", s.getChannel_settings_type());
		assertEquals("http://h/bg.png", s.getImage_url());
	}

	@Test
	public void updateWritesChannelAndAuditLog() throws Exception {
		sql(channel(1, "Old", 101, "udp://a", 1, true, false, false, 1, 1, "eth0"));
		channels ch = new channels();
		ch.setId(1);
		ch.setChannel_name("New");
		ch.setUrl("http://h/new");
		ch.setLcn(105);
		ch.setCategory_id(2);
		ch.setEpg_id(9);
		ch.setStatus(false);
		ch.setIs_drm(true);
		ch.setUdp_url("udp://b");
		ch.setInputip("eth1");
		ch.setSession_user("admin");
		ch.setAccess_ip("10.0.0.5");
		// The session user and access IP go only to the log row, not to channels.
		assertTrue(db.update(ch));
		// Booleans come back as 0 and 1: inactive gives 0 and DRM gives 1.
		assertEquals("New|http://h/new|105|2|9|0|1|udp://b|eth1", value("select concat_ws('|',channel_name,url,lcn,"
				+ "category_id,epg_id,isactive,is_drm,udp_url,out_inter) from channels where id=1"));
		assertEquals("admin|10.0.0.5|Stream Setting|Updating", value("select concat_ws('|',username,access_ip,action,remarks1) from log"));
		// The log keeps the old and new field values as "Name=value" text, each field starting a
		// new line.
		assertTrue(value("select old from log").startsWith("Stream Name=Old, \nLCN=101"));
		assertTrue(value("select new from log").startsWith("Stream Name=New, \nLCN=105"));
		assertTrue(value("select new from log").endsWith("DRM=true"));
	}

	@Test
	public void logsStreamStop() throws Exception {
		sql(channel(1, "News", 101, "udp://a", 1, true, false, false, 1, 1, "eth0"));
		assertTrue(db.insertlog_stop(1));
		assertEquals("Stoping Stream", value("select remarks1 from log"));
		assertEquals("Stream Stopped", value("select new from log"));
		// The old text ends with the channel's logo path, taken from the stored row.
		assertTrue(value("select old from log").endsWith("Stream Logo=/logo/1"));
	}

	@Test
	public void updatesAudioTrack() throws Exception {
		sql("insert into audio_track_details(id,codec,language,isactive) values(3,'mp2','eng',true)");
		channels track = new channels();
		track.setId(3);
		track.setCodec("aac");
		track.setLanguage("hin");
		track.setStatus(false);
		assertTrue(db.audio_track_update(track));
		assertEquals("aac|hin|0", value("select concat_ws('|',codec,language,isactive) from audio_track_details"));
		// The update also stamps updated_date.
		assertNotNull(value("select updated_date from audio_track_details"));
	}

	@Test
	public void estimatesCatchupStorageByChannelType() throws Exception {
		sql("insert into channel_type values(1),(2)", channel(1, "SD", 1, "u", 1, true, false, false, 1, 1, "e"),
				channel(2, "HD", 2, "u", 1, true, false, false, 2, 1, "e"));
		// For 3 days, type 1 (SD) gives 63 and type 2 (HD) gives 252, four times as much.
		assertEquals(63, db.getcatchupValues(3, 1));
		assertEquals(252, db.getcatchupValues(3, 2));
	}

	@Test
	public void managesInputPrograms() throws Exception {
		input_channelsDB inputs = new input_channelsDB();
		sql("insert into input(id,udp) values(4,'udp://m')");
		// Arguments are stream name, video codec, program number and input id.
		assertTrue(inputs.insert("One", "h264", 101, 4));
		assertTrue(inputs.insert("Two", "mpeg2", 102, 4));
		assertTrue(inputs.getCount("One", 4));
		// The name is checked per input, so the same name under input 5 counts as absent.
		assertFalse(inputs.getCount("One", 5));
		assertTrue(inputs.updateInputStreamDetails(4, "One", "hevc", 111));
		List<input_channels> list = inputs.getInputList(4);
		assertEquals(2, list.size());
		assertEquals("One", list.get(0).getStream_name());
		// The update matches input 4 and stream name One and replaces its codec and program
		// number.
		assertEquals("hevc", list.get(0).getV_codec());
		assertEquals(111, list.get(0).getProgram_no());
		assertTrue(inputs.updateStreamMoving("udp://m", 102, true));
		assertEquals("Two", value("select stream_name from input_channels where is_live=true"));
		// Removes every program row of input 4.
		assertTrue(inputs.deleteInputChannels(4));
		assertTrue(inputs.getInputList(4).isEmpty());
	}

	@Test
	public void showsInterfaceDisplayName() throws Exception {
		sql("insert into interfaces values('eth0','LAN 1')");
		channels ch = new channels();
		ch.setInputip("eth0");
		// The display name is looked up from interfaces by the interface name; an unknown name
		// gives null.
		assertEquals("LAN 1", ch.getInterface_display());
		ch.setInputip("eth9");
		assertNull(ch.getInterface_display());
		input in = new input();
		in.setEth("eth0");
		assertEquals("LAN 1", in.getInterface_display());
	}

	@Test
	public void failedQueriesReleaseTheirConnections() throws Exception {
		sql("drop table channels");
		// value() opens its own connection each time, so both counts include it and stay
		// comparable.
		String open = value("select count(*) from information_schema.processlist where db='riptv_test'");
		// With the table gone every call fails; the count must come back unchanged, so each
		// failing call has closed its connection.
		db.getallservicelist();
		db.getallCategoryID();
		db.update(new channels());
		assertEquals(open, value("select count(*) from information_schema.processlist where db='riptv_test'"));
	}

	@Test
	public void unreachableDatabaseGivesEmptyResults() throws Exception {
		String url = System.getProperty("url");
		// Points the url at port 1 so every connection attempt fails; finally restores it so later
		// tests reach the real database.
		System.setProperty("url", "jdbc:mariadb://127.0.0.1:1/riptv_test");
		try {
			assertTrue(db.getallservicelist().isEmpty());
			assertTrue(db.getallCategoryID().isEmpty());
			assertTrue(new input_channelsDB().getInputList(1).isEmpty());
			assertFalse(db.isLCNAvailable(1));
			assertFalse(new input_channelsDB().getCount("One", 1));
			assertFalse(db.update(new channels()));
			assertFalse(db.insertlog_stop(1));
			assertFalse(new input_channelsDB().insert("One", "h264", 101, 1));
			// On failure getMaxId returns 1 rather than 0.
			assertEquals(1, db.getMaxId());
			channels ch = new channels();
			ch.setInterface_display("kept");
			// When the lookup cannot connect, a display name set earlier is kept.
			assertEquals("kept", ch.getInterface_display());
		} finally {
			System.setProperty("url", url);
		}
	}
}
