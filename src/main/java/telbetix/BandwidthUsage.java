/*
 * Holds one network interface's name, speed and average, transmit and receive rates. All values
 * are strings kept exactly as set, with no parsing, units or validation.
 */
package telbetix;

public class BandwidthUsage {

    /**
     * These fields are package-private, so classes in telbetix can read or write them directly,
     * bypassing the setters.
     */
    String avg_rate, transmit_rate, receive_rate,speed,interface_name;

    public String getInterface_name() {
        return interface_name;
    }

    public void setInterface_name(String interface_name) {
        this.interface_name = interface_name;
    }
    
    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }


    public String getAvg_rate() {
        return avg_rate;
    }

    public void setAvg_rate(String avg_rate) {
        this.avg_rate = avg_rate;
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

}
