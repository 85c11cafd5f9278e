/*
 * Describes one input source as a mutable bean, with plain getters and setters for its fields. The
 * interface display text is not simply stored: getInterface_display looks it up through
 * channel_typeDB from eth on every read and caches the result. For this reason eth must be set
 * before the display text is read.
 */
package enTity;

import entityDB.channel_typeDB;

public class input {
    private int id;
    private String udp;
    private String stream_type;
    private boolean i_status;
    private boolean isactive;
    
    /**
     * Key for the interface lookup; setting it does not refresh interface_display until the getter
     * next runs.
     */
    private String eth;
    private String interface_display;
    private int stream_count;
    private String server_ip;

    public String getServer_ip() {
        return server_ip;
    }

    public void setServer_ip(String server_ip) {
        this.server_ip = server_ip;
    }

    public int getStream_count() {
        return stream_count;
    }

    public void setStream_count(int stream_count) {
        this.stream_count = stream_count;
    }

    public String getStream_type() {
        return stream_type;
    }

    public void setStream_type(String stream_type) {
        this.stream_type = stream_type;
    }

    public String getInterface_display() 
    {
        try
        {
          // A successful lookup replaces any value given to setInterface_display. On failure, the
          // last stored value, or null, is returned.
          interface_display= new channel_typeDB().getInterface(eth);    
        }
         catch(Exception ex)
        {
            
        }
        return interface_display;
    }

    public void setInterface_display(String interface_display) {
        this.interface_display = interface_display;
    }

    public String getEth() {
        return eth;
    }

    public void setEth(String eth) {
        this.eth = eth;
        System.out.println("eth from"+eth);
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUdp() {
        return udp;
    }

    public void setUdp(String udp) {
        this.udp = udp;
    }

    public boolean isI_status() {
        return i_status;
    }

    public void setI_status(boolean i_status) {
        this.i_status = i_status;
    }

    public boolean isIsactive() {
        return isactive;
    }

    public void setIsactive(boolean isactive) {
        this.isactive = isactive;
    }

    public void get(String remark) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
