/*
 * Plain mutable bean for one stream entry, storing each field exactly as set, with no derived
 * values or checks.
 */
package enTity;

public class input_channels {

    private int id;
    /**
     * A bare int with no check against any other record; it stays 0 until set, so 0 cannot be told
     * apart from unset.
     */
    private int input_id;
    private String stream_name;
    /**
     * Stored as given; any int, including 0 or a negative value, is accepted.
     */
    private int program_no;
    private String v_codec;
    private boolean isactive;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInput_id() {
        return input_id;
    }

    public void setInput_id(int input_id) {
        this.input_id = input_id;
    }

    public String getStream_name() {
        return stream_name;
    }

    public void setStream_name(String stream_name) {
        this.stream_name = stream_name;
    }

    public int getProgram_no() {
        return program_no;
    }

    public void setProgram_no(int program_no) {
        this.program_no = program_no;
    }

    public String getV_codec() {
        return v_codec;
    }

    public void setV_codec(String v_codec) {
        this.v_codec = v_codec;
    }

    public boolean isIsactive() {
        return isactive;
    }

    public void setIsactive(boolean isactive) {
        this.isactive = isactive;
    }
}
