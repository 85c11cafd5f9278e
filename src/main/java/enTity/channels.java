/*
 * Holds one channel's settings as a mutable bean: each field has a plain getter and setter, so
 * callers can fill and read it by property name. Two getters are not plain. The interface display
 * text is looked up through channel_typeDB from inputip, and the category name through channelsDB
 * from category_id. Both lookups run on every read and store their result back into the field.
 * Callers must set inputip and category_id before reading those two values. Every other field is
 * stored and returned exactly as given, with no range or null checks.
 */
package enTity;

import entityDB.channel_typeDB;
import entityDB.channelsDB;

import java.util.List;

public class channels {

    private String action;

    /**
     * Returns clienttype, a field declared further down; Java resolves fields by name, not
     * position, so the getter may precede its field.
     */
    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }
    /**
     * Fields start at Java defaults (0, false or null) until a setter runs. Nothing here validates
     * them, so an id or category_id of 0 cannot be told apart from one never set.
     */
    private int id;
    private String channel_name;
    private String channel_logo;
    private String url;
    private int lcn;
    private int category_id;
    private String category_name;
    private String channel_logo_path;
    private int epg_id;
    private boolean status;
    /**
     * These three counts are stored independently; the class does not keep active plus deactive
     * equal to total, so callers must set all three consistently themselves.
     */
    private int total;
    private int active;
    private int deactive;
    private String codec;
    private String language;
    private String udp_url;
    private int out_stream;
    private int audio_bitrate;
    private int channel_type;
    private boolean istranscode;
    private boolean udp;
    private boolean hls;
    private boolean is_drm;

    private boolean iscatchup;
    private int catupdays;
    /**
     * Key for the interface lookup in getInterface_display; whatever value it holds at the moment
     * of the read is what the lookup receives.
     */
    private String inputip;
    // Looks up the interface for inputip; on failure the previous value is kept
    public String getInterface_display() {
        try
        {
          // Runs on every read and overwrites the field when it succeeds, so a value given to
          // setInterface_display lasts only until the next read whose lookup succeeds.
          interface_display= new channel_typeDB().getInterface(inputip);    
        }
         catch(Exception ex)
        {
            
        }
        // Returns null when neither a lookup nor the setter has stored a value.
        return interface_display;
    }

    /**
     * A value stored here is what readers see only while the lookup keeps failing.
     */
    public void setInterface_display(String interface_display) {
        this.interface_display = interface_display;
    }
    /**
     * Holds the last successful lookup result or the last value set, whichever came later.
     */
    private String interface_display;
    private int program_no;
    private boolean i_status;
    private String input_type;
    private String access_ip;
    private String session_user;
    private boolean drm2;
    private boolean status2;
    private int epg_id2;
    private int codecount;
    private boolean isMPTS;
    private int program_no2;
    private String stream_location;
    private String channeltype_display;
    private String service_location;
    private String outputip;
    private String updouturl;

    private String input_channel_name;
    private int max_id;
    /**
     * Raw List with no element type, so callers must cast its elements. The getter returns the
     * same object the setter received, so changes made through either reference are seen by both.
     */
    private List lst;
    private boolean s_status;
    private boolean isunicast;
    private boolean isinterbase;
    private String streamtype;
    private String clienttype;

    public String getStreamtype() {
        return streamtype;
    }

    public void setStreamtype(String streamtype) {
        this.streamtype = streamtype;
    }
    public String getInput_channel_name() {
        return input_channel_name;
    }

    public void setInput_channel_name(String input_channel_name) {
        this.input_channel_name = input_channel_name;
    }

    /**
     * Boolean getter with the is prefix, so JavaBeans introspection sees a property named
     * isinterbase. The same pattern gives isunicast, isMPTS, is_drm, iscatchup and istranscode.
     */
    public boolean isIsinterbase() {
        return isinterbase;
    }

    public void setIsinterbase(boolean isinterbase) {
        this.isinterbase = isinterbase;
    }


    public boolean isIsunicast() {
        return isunicast;
    }

    public void setIsunicast(boolean isunicast) {
        this.isunicast = isunicast;
    }

    public boolean isS_status() {
        return s_status;
    }

    public void setS_status(boolean s_status) {
        this.s_status = s_status;
    }

    public String getUpdouturl() {
        return updouturl;
    }

    public void setUpdouturl(String updouturl) {
        this.updouturl = updouturl;
    }

    /**
     * Changing inputip does not refresh interface_display by itself; the new value is looked up
     * only on the next getInterface_display call.
     */
    public String getInputip() {
        return inputip;
    }

    public void setInputip(String inputip) {
        this.inputip = inputip;
    }

    public String getOutputip() {
        return outputip;
    }

    public void setOutputip(String outputip) {
        this.outputip = outputip;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public List getLst() {
        return lst;
    }

    public void setLst(List lst) {
        this.lst = lst;
    }

    public int getMax_id() {
        return max_id;
    }

    public void setMax_id(int max_id) {
        this.max_id = max_id;
    }

    public boolean isDrm2() {
        return drm2;
    }

    public void setDrm2(boolean drm2) {
        this.drm2 = drm2;
    }

    public boolean isStatus2() {
        return status2;
    }

    public void setStatus2(boolean status2) {
        this.status2 = status2;
    }

    public int getEpg_id2() {
        return epg_id2;
    }

    public void setEpg_id2(int epg_id2) {
        this.epg_id2 = epg_id2;
    }

    public int getCodecount() {
        return codecount;
    }

    public void setCodecount(int codecount) {
        this.codecount = codecount;
    }

    public boolean isIsMPTS() {
        return isMPTS;
    }

    public void setIsMPTS(boolean isMPTS) {
        this.isMPTS = isMPTS;
    }

    public int getProgram_no2() {
        return program_no2;
    }

    public void setProgram_no2(int program_no2) {
        this.program_no2 = program_no2;
    }

    public String getStream_location() {
        return stream_location;
    }

    public void setStream_location(String stream_location) {
        this.stream_location = stream_location;
    }

    public String getChanneltype_display() {
        return channeltype_display;
    }

    public void setChanneltype_display(String channeltype_display) {
        this.channeltype_display = channeltype_display;
    }

    public String getService_location() {
        return service_location;
    }

    public void setService_location(String service_location) {
        this.service_location = service_location;
    }



    public String getSession_user() {
        return session_user;
    }

    public void setSession_user(String session_user) {
        this.session_user = session_user;
    }

    public String getAccess_ip() {
        return access_ip;
    }

    public void setAccess_ip(String access_ip) {
        this.access_ip = access_ip;
    }

    public String getInput_type() {
        return input_type;
    }

    public void setInput_type(String input_type) {
        this.input_type = input_type;
    }

    public boolean isI_status() {
        return i_status;
    }

    public void setI_status(boolean i_status) {
        this.i_status = i_status;
    }

    public int getProgram_no() {
        return program_no;
    }

    public void setProgram_no(int program_no) {
        this.program_no = program_no;
    }

    /**
     * catupdays and iscatchup are stored separately; nothing here requires a nonzero day count
     * when the flag is true, or the reverse.
     */
    public int getCatupdays() {
        return catupdays;
    }

    public void setCatupdays(int catupdays) {
        this.catupdays = catupdays;
    }

    public boolean isIscatchup() {
        return iscatchup;
    }

    public void setIscatchup(boolean iscatchup) {
        this.iscatchup = iscatchup;
    }

    public boolean isIs_drm() {
        return is_drm;
    }

    public void setIs_drm(boolean is_drm) {
        this.is_drm = is_drm;
    }

    public boolean isUdp() {
        return udp;
    }

    public void setUdp(boolean udp) {
        this.udp = udp;
    }

    public boolean isHls() {
        return hls;
    }

    public void setHls(boolean hls) {
        this.hls = hls;
    }

    /**
     * channel_type is a bare int, while channeltype_display is a separate string; neither is
     * derived from the other in this class.
     */
    public int getChannel_type() {
        return channel_type;
    }

    public void setChannel_type(int channel_type) {
        this.channel_type = channel_type;
    }

    public boolean isIstranscode() {
        return istranscode;
    }

    public void setIstranscode(boolean istranscode) {
        this.istranscode = istranscode;
    }

    public int getAudio_bitrate() {
        return audio_bitrate;
    }

    public void setAudio_bitrate(int audio_bitrate) {
        this.audio_bitrate = audio_bitrate;
    }

    public int getOut_stream() {
        return out_stream;
    }

    public void setOut_stream(int out_stream) {
        this.out_stream = out_stream;
    }

    public String getUdp_url() {
        return udp_url;
    }

    public void setUdp_url(String udp_url) {
        this.udp_url = udp_url;
    }

    public String getCodec() {
        return codec;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getDeactive() {
        return deactive;
    }

    public void setDeactive(int deactive) {
        this.deactive = deactive;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getEpg_id() {
        return epg_id;
    }

    public void setEpg_id(int epg_id) {
        this.epg_id = epg_id;
    }

    public String getChannel_logo_path() {
        return channel_logo_path;
    }

    public void setChannel_logo_path(String channel_logo_path) {
        this.channel_logo_path = channel_logo_path;
    }

    public int getLcn() {
        return lcn;
    }

    public void setLcn(int lcn) {
        this.lcn = lcn;
        System.out.println("lcn is"+lcn);
    }

    /**
     * Setting category_id does not update category_name until getCategory_name is next called.
     */
    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    /**
     * Resolves the name from the current category_id through channelsDB on every call and caches
     * it in the field. If category_id was never set, the lookup runs with 0.
     */
    public String getCategory_name() {
        try
        {
            // A successful lookup replaces any value given to setCategory_name, including
            // replacing it with whatever the lookup returns.
            category_name=new channelsDB().getByCategoryId(category_id);
        }
        catch(Exception ex)
        {
            System.out.println("excepion:"+ex.getMessage());
        }
        // After a failed lookup this is the previously stored name, which is null if nothing was
        // ever stored.
        return category_name;
    }

    /**
     * A name set here survives only until the next read whose lookup succeeds.
     */
    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getChannel_logo() {
        return channel_logo;
    }

    public void setChannel_logo(String channel_logo) {
        this.channel_logo = channel_logo;
    }

    /**
     * url is kept apart from udp_url, updouturl, stream_location and service_location; the class
     * never derives one of these from another.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
