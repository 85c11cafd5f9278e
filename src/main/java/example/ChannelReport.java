/*
 * Reads counts, a categorised list and the upload list from channelsDB. It joins the last two on
 * id to fill each channel's category id, then prints one line per channel. Only the first channel
 * of the upload list gets scripts, and its DRM flag picks which FfprobeStreamFiles calls run.
 */
package example;

import eldedor.FfprobeStreamFiles;
import enTity.channels;
import entityDB.channelsDB;

import java.util.List;

// Example caller: prints the channels of the configured database and writes
// the scripts of the first channel into the folder given as its argument.
public class ChannelReport {

    public static void main(String[] args) throws Exception {
        channelsDB db = new channelsDB();
        for (channels count : db.getChannels()) {
            System.out.println("channels: " + count.getTotal() + " total, " + count.getActive() + " active, "
                    + count.getDeactive() + " inactive");
        }
        List<channels> categorised = db.getallCategoryList();
        List<channels> list = db.getallChannelUploadList();
        for (channels ch : list) {
            // This is a nested scan over both lists. When several categorised entries share an id,
            // the last one sets the category id, and a channel with no match keeps its own.
            for (channels cat : categorised) {
                if (cat.getId() == ch.getId()) {
                    ch.setCategory_id(cat.getCategory_id());
                }
            }
            System.out.println("#" + ch.getLcn() + " " + ch.getChannel_name() + " (" + ch.getInput_type() + ", "
                    + (ch.isIs_drm() ? "DRM" : "plain") + ") category: " + ch.getCategory_name()
                    + ", interface: " + ch.getInterface_display());
        }
        // Stops after printing when there is no channel or no folder argument, so args[0] below is
        // never read on an empty array.
        if (list.isEmpty() || args.length == 0) {
            return;
        }
        channels ch = list.get(0);
        String folder = args[0], name = ch.getChannel_name();
        // DRM channels run the key and DRM preset calls before the stream script. The service call
        // gets folder + "/" + name, so folder out and channel News give out/News.
        if (ch.isIs_drm()) {
            FfprobeStreamFiles.KeyGenerator(folder);
            FfprobeStreamFiles.Preset_drm(folder);
            FfprobeStreamFiles.Rstream_drm(folder, name, ch.getUdp_url(), name, ch.getInputip(), name);
            FfprobeStreamFiles.makeServiceDRMFile(folder + "/" + name);
        } else {
            FfprobeStreamFiles.Preset(folder);
            FfprobeStreamFiles.Rstream(folder, name, ch.getUdp_url(), name, ch.getInputip(), name);
        }
        System.out.println("scripts of " + name + " written to " + folder);
    }
}
