/*
 * Bean for one row of a day's slot list, with the places left in slot and the "HHmm-HHmm" range in
 * time, both kept as strings.
 */
package id.raltavo.model;

/**
 * Plain holder for one time slot of a day: the places left and the time range "HHmm-HHmm".
 */
public class CalendarModel  {
    String slot;
    String time;

    public String getslot() {
        return slot;
    }
    public void setslot(String slot) {
        this.slot = slot;
    }

    public String gettime() {
        return time;
    }
    public void settime(String time) {
        this.time = time;
    }
}
