/*
 * Plain mutable bean for one usage record of an interface, made of an id, date and time text, rate
 * text and an active flag, each stored exactly as set. No value is parsed, converted or derived
 * from another, so formats and units are whatever the caller supplies.
 */
package enTity;

public class interface_usage {

    private int interface_id;
    /**
     * usage_date, time, log_date and updated_date are unparsed strings, so no ordering, time zone
     * or format is enforced here.
     */
    private String usage_date;
    private String time;
    /**
     * Rates are kept as strings, so no arithmetic happens here; average_rate is not computed from
     * transmit_rate and receive_rate.
     */
    private String transmit_rate;
    private String receive_rate;
    private String average_rate;
    private String log_date;
    private String updated_date;
    private boolean isactive;

    public int getInterface_id() {
        return interface_id;
    }

    public void setInterface_id(int interface_id) {
        this.interface_id = interface_id;
    }

    public String getUsage_date() {
        return usage_date;
    }

    public void setUsage_date(String usage_date) {
        this.usage_date = usage_date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTransmit_rate() {
        return transmit_rate;
    }

    public void setTransmit_rate(String transmit_rate) {
        this.transmit_rate = transmit_rate;
    }

    public String getReceive_rate() {
        return receive_rate;
    }

    public void setReceive_rate(String receive_rate) {
        this.receive_rate = receive_rate;
    }

    public String getAverage_rate() {
        return average_rate;
    }

    public void setAverage_rate(String average_rate) {
        this.average_rate = average_rate;
    }

    public String getLog_date() {
        return log_date;
    }

    public void setLog_date(String log_date) {
        this.log_date = log_date;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    /**
     * Boolean getter with the get prefix rather than is; JavaBeans introspection accepts either
     * form for a boolean, so the property is still named isactive.
     */
    public boolean getIsactive() {
        return isactive;
    }

    public void setIsactive(boolean isactive) {
        this.isactive = isactive;
    }
}
