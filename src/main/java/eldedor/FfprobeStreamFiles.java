/*
 * Generates the shell scripts that run one live HLS stream and makes each executable through
 * LinuxCommandExecutor_2.givePermission. KeyGenerator makes a key and key-info file. RStream
 * exports the stream's settings as environment variables and refers to a preset. The preset
 * launches the encoder in the background and records its PID. The service script from
 * makeServiceDRMFile changes into the stream directory, runs KeyGenerator before RStream, and uses
 * the PID file to decide what start, stop and restart do. Rstream and Rstream_drm write the same
 * RStream file, so the last call decides which preset it names.
 */
package eldedor;

import LinuxCommandExecutor.LinuxCommandExecutor_2;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class FfprobeStreamFiles {

    /**
     * Escapes text for use inside a double-quoted shell string. Backslashes are doubled first, so
     * the backslashes added later are not doubled again. Then double quote, dollar sign and
     * backtick each get a leading backslash, which stops variable expansion and command
     * substitution. For example, input a"b$c is written as a\"b\$c. A null argument becomes the
     * text null through String.valueOf.
     */
    private static String escapeForDoubleQuotes(String value) {
        return String.valueOf(value)
                .replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("$", "\\$")
                .replace("`", "\\`");
    }

    /**
     * Writes the KeyGenerator script. When run, it creates a 16-byte random enc.key and a
     * file.keyinfo that holds the key's web address and then its disk path. Both are built from
     * the basename of the working directory, so the script must run from inside the stream's own
     * directory, as the service script's cd ensures. Permission is granted only if writing
     * succeeded; any exception is printed and swallowed.
     */
    public static void KeyGenerator(String location) {

        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(location + "/KeyGenerator"));
            writer.write("#!/bin/bash\n");
            writer.write("\n");
            writer.write("openssl rand 16 > enc.key\n");
            writer.write("DIR_NAME=$(basename \"$PWD\")\n");
            writer.write("echo  \"http://localhost/riptv/live/$DIR_NAME/enc.key\" > file.keyinfo\n");
            // The first echo truncates file.keyinfo with > and this one appends with >>, so each
            // run leaves exactly two lines instead of piling up old ones.
            writer.write("echo  \"/home/user/STREAMPACKAGE/riptv/live/$DIR_NAME/enc.key\" >> file.keyinfo\n");

            writer.close();
            new LinuxCommandExecutor_2().givePermission(location + "/KeyGenerator");
        } catch (Exception e) {
            System.out.println("Exception at Make Script:" + e.getMessage());
        }
    }
    /**
     * Writes the encrypted preset. It depends on the RStream script having already exported
     * INPUT_URL, INPUT_IP, STREAM_NAME and STREAM_PID_PATH. It reads file.keyinfo relative to the
     * working directory. Unlike KeyGenerator, givePermission runs here even when writing failed.
     */
    public static void Preset_drm(String location) {
        try(BufferedWriter writer = new BufferedWriter(new FileWriter(location + "/preset_drm"))) {
            writer.write("#!/bin/bash\n");
            writer.write("\n");
            writer.write("RStreamer_engine_1.5 -threads 3 -c:s webvtt -i \"$INPUT_URL?source=$INPUT_IP&overrun_nonfatal=1&fifo_size=1000000\" \\\n");
            writer.write(" -g 25 -sc_threshold 0 -aspect 16:9 \\\n");
            writer.write(" -c:v copy \\\n");
            writer.write(" -map 0:0 -map 0:1 \\\n");
            writer.write(" -c:a aac -b:a 128k -ac 2 \\\n");
            writer.write(" -threads 3 -f hls -hls_time 3 -hls_wrap 15 -hls_key_info_file file.keyinfo \\\n");
            writer.write(" \"/home/user/STREAMPACKAGE/riptv/live/$STREAM_NAME/manifest.m3u8\" \\\n");
            // The encoder runs in the background with its output discarded, and its PID ($!) goes
            // to STREAM_PID_PATH. The service script treats that file's existence as "running" and
            // kills that PID on stop.
            writer.write("</dev/null > /dev/null 2>&1 & echo $! > $STREAM_PID_PATH\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
        new LinuxCommandExecutor_2().givePermission(location + "/preset_drm");
    }

    /**
     * Writes the RStream launcher for the encrypted variant. Each argument is escaped and
     * exported, and the final line refers to preset_drm under the stream's directory. The stream
     * argument must therefore match the directory name the presets and service use.
     */
    public static void Rstream_drm(String location, String stream, String inputudp, String channelname, String inputip, String oldchannelname) {
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(location + "/RStream"))) {
            writer.write("#!/bin/bash\n");
            writer.write("\n");
            writer.write("# Stream 7\n");
            writer.write("\n");
            writer.write("export STREAM_NAME=\"" + escapeForDoubleQuotes(stream) + "\"\n");
            // $STREAM_NAME is left unescaped so the shell expands it at run time; for stream ch1
            // this gives a pid path ending in pid/ch1-pid.
            writer.write("export STREAM_PID_PATH=\"/home/user/STREAMPACKAGE/pid/$STREAM_NAME-pid\"\n");
            writer.write("export INPUT_URL=\"" + escapeForDoubleQuotes(inputudp) + "\"\n");
            writer.write("export INPUT_IP=\"" + escapeForDoubleQuotes(inputip) + "\"\n");
            writer.write("export CH_NAME=\"" + escapeForDoubleQuotes(channelname) + "\"\n");
            writer.write("export OLD_CH_NAME=\"" + escapeForDoubleQuotes(oldchannelname) + "\"\n");
            writer.write("\n");
            writer.write("$source \"/home/user/STREAMPACKAGE/riptv/live/$STREAM_NAME/preset_drm\"\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
        new LinuxCommandExecutor_2().givePermission(location + "/RStream");
    }
    
    /**
     * Plain preset without a key-info file, using 2-second segments instead of 3. It writes
     * manifest.m3u8 into the working directory rather than an absolute path, so it must be started
     * from the stream directory.
     */
    public static void Preset(String location) {
        try(BufferedWriter writer = new BufferedWriter(new FileWriter(location + "/preset"))) {
            writer.write("#!/bin/bash\n");
            writer.write("\n");
            writer.write("RStreamer_engine_1.5 -threads 3 -c:s webvtt -i \"$INPUT_URL?source=$INPUT_IP&overrun_nonfatal=1&fifo_size=1000000\" \\\n");
            writer.write("  -vsync 1 -c:v copy \\\n");
            writer.write("  -map 0:0 -map 0:1 \\\n");
            writer.write("  -c:a aac -b:a 128k -ar 48000 \\\n");
            writer.write("  -threads 4 -f hls -hls_time 2 -hls_wrap 15 \\\n");
            writer.write("  \"manifest.m3u8\" \\\n");
            writer.write("</dev/null > /dev/null 2>&1 & echo $! > $STREAM_PID_PATH\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
        new LinuxCommandExecutor_2().givePermission(location + "/preset");
    }
        /**
         * Identical to Rstream_drm except that the last line names the plain preset.
         */
        public static void Rstream(String location, String stream, String inputudp, String channelname, String inputip, String oldchannelname) {
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(location + "/RStream"))) {
            writer.write("#!/bin/bash\n");
            writer.write("\n");
            writer.write("# Stream 7\n");
            writer.write("\n");
            writer.write("export STREAM_NAME=\"" + escapeForDoubleQuotes(stream) + "\"\n");
            writer.write("export STREAM_PID_PATH=\"/home/user/STREAMPACKAGE/pid/$STREAM_NAME-pid\"\n");
            writer.write("export INPUT_URL=\"" + escapeForDoubleQuotes(inputudp) + "\"\n");
            writer.write("export INPUT_IP=\"" + escapeForDoubleQuotes(inputip) + "\"\n");
            writer.write("export CH_NAME=\"" + escapeForDoubleQuotes(channelname) + "\"\n");
            writer.write("export OLD_CH_NAME=\"" + escapeForDoubleQuotes(oldchannelname) + "\"\n");
            writer.write("\n");
            writer.write("$source \"/home/user/STREAMPACKAGE/riptv/live/$STREAM_NAME/preset\"\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
        new LinuxCommandExecutor_2().givePermission(location + "/RStream");
    }
    
    /**
     * Writes a start/stop/restart script to exactly the given path. The script takes the stream
     * name from its own file name, so that file must be named after the stream's directory under
     * riptv/live. Errors are printed and swallowed.
     */
    public static void makeServiceDRMFile(String service_location) {

        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(service_location));
            writer.write("#!/bin/sh\n");
            writer.write("\n");
            writer.write("# HLS_STREAM\n");
            writer.write("\n");
            writer.write("get_stream_name=$(basename \"$0\")\n");
            writer.write("\n");
            writer.write("STREAM_NAME=$(echo \"$get_stream_name\") \n");
            writer.write("\n");
            writer.write("PATH_TO_JAR=/home/user/STREAMPACKAGE/riptv/live/$STREAM_NAME\n");
            writer.write("STREAM_PID_PATH=/home/user/STREAMPACKAGE/pid/$STREAM_NAME-pid\n");
            writer.write("\n");
            writer.write("case $1 in\n");
            writer.write("    start)\n");
            writer.write("        echo \"Starting $STREAM_NAME ...\"\n");
            // If the PID file already exists, start only prints a message. Otherwise KeyGenerator
            // runs first, so enc.key and file.keyinfo exist before RStream starts the encoder that
            // reads them.
            writer.write("        if [ ! -f $STREAM_PID_PATH ]; then\n");
            writer.write("            cd $PATH_TO_JAR\n");
            writer.write("            nohup ./KeyGenerator  </dev/null > /dev/null 2>&1\n");
            writer.write("            nohup ./RStream  </dev/null > /dev/null 2>&1\n");
            writer.write("\n");
            writer.write("            echo \"$STREAM_NAME started ...\"\n");
            writer.write("        else\n");
            writer.write("            echo \"$STREAM_NAME is already running ...\"\n");
            writer.write("        fi\n");
            writer.write("    ;;\n");
            writer.write("    stop)\n");
            // Stop kills the recorded PID and deletes the PID file so a later start can proceed;
            // without the file it only reports that the stream is not running.
            writer.write("        if [ -f $STREAM_PID_PATH ]; then\n");
            writer.write("            PID=$(cat $STREAM_PID_PATH);\n");
            writer.write("            echo \"$STREAM_NAME stoping ...\"\n");
            writer.write("            kill $PID;\n");
            writer.write("            echo \"$STREAM_NAME stopped ...\"\n");
            writer.write("            rm $STREAM_PID_PATH\n");
            writer.write("        else\n");
            writer.write("            echo \"$STREAM_NAME is not running ...\"\n");
            writer.write("        fi\n");
            writer.write("    ;;\n");
            writer.write("    restart)\n");
            // Restart acts only when the PID file exists; a stopped stream is reported as not
            // running rather than started.
            writer.write("        if [ -f $STREAM_PID_PATH ]; then\n");
            writer.write("            PID=$(cat $STREAM_PID_PATH);\n");
            writer.write("            echo \"$STREAM_NAME stopping ...\";\n");
            writer.write("            kill $PID;\n");
            writer.write("            echo \"$STREAM_NAME stopped ...\";\n");
            writer.write("            rm $STREAM_PID_PATH\n");
            writer.write("            echo \"$STREAM_NAME starting ...\"\n");
            writer.write("            cd $PATH_TO_JAR\n");
            writer.write("            nohup ./RStream /tmp 2>> /dev/null >> /dev/null &&\n");
            writer.write("            nohup ./KeyGenerator  </dev/null > /dev/null 2>&1\n");
            writer.write("\n");
            writer.write("            echo \"$STREAM_NAME started ...\"\n");
            writer.write("        else\n");
            writer.write("            echo \"$STREAM_NAME is not running ...\"\n");
            writer.write("        fi\n");
            writer.write("    ;; esac\n");

            writer.close();
            new LinuxCommandExecutor_2().givePermission(service_location);
        } catch (Exception e) {
            System.out.println("Exception at Make Script:" + e.getMessage());
        }
    }

}
