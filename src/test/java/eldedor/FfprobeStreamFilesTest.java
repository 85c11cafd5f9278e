/*
 * Checks that FfprobeStreamFiles writes executable shell scripts into a temporary folder, and that
 * the values it is given reach those scripts intact. Each test calls the generator methods and
 * then reads the files back through written(). Exported variables are checked by sourcing only the
 * export lines of RStream in bash. The last test rewrites the package path to the temporary folder
 * and puts a sleeping script on PATH under the engine's name. It then runs the service script and
 * confirms through /proc that the recorded pid belongs to that process, so it needs bash and
 * Linux.
 */
package eldedor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class FfprobeStreamFilesTest {

	/**
	 * Holds double quotes, $HOME, backticks and a backslash, so any export that loses its quoting
	 * would expand or change the value, and the exported() comparison would fail.
	 */
	private static final String NAME = "a \"b\" $HOME `id` c\\d";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Reads all output before waitFor so a full pipe cannot block the child; a non-zero exit fails
	 * the test with the merged stdout and stderr as the message.
	 */
	private static String bash(File dir, String script) throws Exception {
		Process p = new ProcessBuilder("bash", "-c", script).directory(dir).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(out, 0, p.waitFor());
		return out;
	}

	private static String exported(File dir, String variable) throws Exception {
		// Only the export lines of RStream are sourced, so nothing else in the script runs; printf
		// %s adds no newline, which allows exact equality.
		return bash(dir, "source <(grep ^export RStream); printf %s \"$" + variable + "\"");
	}

	/**
	 * Concatenates the files in the given order, failing first if any one of them is not
	 * executable.
	 */
	private static String written(File dir, String... files) throws Exception {
		StringBuilder all = new StringBuilder();
		for (String f : files) {
			File file = new File(dir, f);
			assertTrue(f + " executable", file.canExecute());
			all.append(Files.readString(file.toPath()));
		}
		return all.toString();
	}

	@Test
	public void writesPlainStreamScripts() throws Exception {
		File dir = folder.getRoot();
		FfprobeStreamFiles.Preset(dir.getPath());
		// Arguments map to STREAM_NAME, INPUT_URL, CH_NAME, INPUT_IP and OLD_CH_NAME, as the
		// assertions below show.
		FfprobeStreamFiles.Rstream(dir.getPath(), NAME, "udp://239.1.1.1:1234", NAME, "eth0", "old");
		String scripts = written(dir, "preset", "RStream");
		assertTrue(scripts.contains("RStreamer_engine_1.5") && scripts.contains("/$STREAM_NAME/preset\""));
		assertEquals(NAME, exported(dir, "STREAM_NAME"));
		assertEquals(NAME, exported(dir, "CH_NAME"));
		assertEquals("udp://239.1.1.1:1234", exported(dir, "INPUT_URL"));
		assertEquals("eth0", exported(dir, "INPUT_IP"));
		assertEquals("old", exported(dir, "OLD_CH_NAME"));
	}

	@Test
	public void writesDrmStreamScripts() throws Exception {
		File dir = folder.getRoot();
		FfprobeStreamFiles.KeyGenerator(dir.getPath());
		FfprobeStreamFiles.Preset_drm(dir.getPath());
		FfprobeStreamFiles.Rstream_drm(dir.getPath(), "news", "udp://239.1.1.2:1234", NAME, "eth1", NAME);
		String scripts = written(dir, "KeyGenerator", "preset_drm", "RStream");
		assertTrue(scripts.contains("-hls_key_info_file file.keyinfo") && scripts.contains("/$STREAM_NAME/preset_drm\""));
		assertEquals(NAME, exported(dir, "CH_NAME"));
		assertEquals(NAME, exported(dir, "OLD_CH_NAME"));
		// The plain stream name "news" is placed into the pid path under the fixed package folder.
		assertEquals("/home/user/STREAMPACKAGE/pid/news-pid", exported(dir, "STREAM_PID_PATH"));
	}

	@Test
	public void writesServiceControlScript() throws Exception {
		File dir = folder.getRoot();
		FfprobeStreamFiles.makeServiceDRMFile(dir.getPath() + "/news_test_stream");
		assertTrue(written(dir, "news_test_stream").contains("restart)"));
		// Stopping a stream that was never started still exits 0, because bash() asserts that, and
		// prints this message.
		assertEquals("news_test_stream is not running ...\n", bash(dir, "./news_test_stream stop"));
	}

	@Test
	public void serviceScriptRecordsTheStreamItStarts() throws Exception {
		File dir = folder.getRoot(), live = new File(dir, "riptv/live/news");
		// Builds the live, pid and bin layout that the scripts expect once their package path
		// points here.
		assertTrue(live.mkdirs() && new File(dir, "pid").mkdir() && new File(dir, "bin").mkdir());
		FfprobeStreamFiles.makeServiceDRMFile(dir + "/news");
		FfprobeStreamFiles.KeyGenerator(live.getPath());
		FfprobeStreamFiles.Preset_drm(live.getPath());
		FfprobeStreamFiles.Rstream_drm(live.getPath(), "news", "udp://239.1.1.2:1234", "News", "eth1", "News");
		// the scripts' package folder is this one, and the engine a stand-in that waits
		bash(dir, "sed -i \"s#/home/user/STREAMPACKAGE#$PWD#g\" news riptv/live/news/*"
				+ " && printf '#!/bin/sh\\nexec sleep 60\\n' > bin/RStreamer_engine_1.5 && chmod +x bin/*");
		// Restart must record the new process as well, not the one that start left behind.
		for (String action : new String[] { "start", "restart" }) {
			bash(dir, "PATH=$PWD/bin:$PATH ./news " + action);
			String pid = Files.readString(new File(dir, "pid/news-pid").toPath()).trim();
			// the recorded process becomes the engine once its exec has run
			for (int i = 0; i < 50 && !Files.readString(Paths.get("/proc", pid, "cmdline")).startsWith("sleep"); i++)
				Thread.sleep(100);
			assertTrue(action, Files.readString(Paths.get("/proc", pid, "cmdline")).startsWith("sleep"));
		}
		// Stops the sleeping process so it does not outlive the test by up to 60 s.
		bash(dir, "./news stop");
	}
}
