/*
 * Plain holder for one booking-history record, with every field a String and a matching get/set
 * pair that does no validation. HistoryAdapter reads the calendar name, date, booking code,
 * timeslot and status. It splits the timeslot on a hyphen and compares the status to "draft", so a
 * null in either makes that adapter throw.
 */
package id.raltavo.model;

public class HistoryModel  {
    /**
     * Fields are package-private, so classes in this package can read or write them without the
     * accessors.
     */
    String id;
    String status;
    String appointment_timestamp;
    String appointment_booking_code;
    String appointment_timeslot;
    String appointment_user;
    String cf_meta_value;
    String nama_kalendar;
    String date;

    public String getid() {
        return id;
    }
    public void setid(String id) {
        this.id = id;
    }

    public String getstatus() {
        return status;
    }
    public void setstatus(String status) {
        this.status = status;
    }

    public String getappointment_timestamp() {
        return appointment_timestamp;
    }
    public void setappointment_timestamp(String appointment_timestamp) {
        this.appointment_timestamp = appointment_timestamp;
    }

    public String getappointment_booking_code() {
        return appointment_booking_code;
    }
    public void setappointment_booking_code(String appointment_booking_code) {
        this.appointment_booking_code = appointment_booking_code;
    }

    /**
     * Stored as given, e.g. "0900-1000"; the colons are added only when the adapter displays it.
     */
    public String getappointment_timeslot() {
        return appointment_timeslot;
    }
    public void setappointment_timeslot(String appointment_timeslot) {
        this.appointment_timeslot = appointment_timeslot;
    }

    public String getappointment_user() {
        return appointment_user;
    }
    public void setappointment_user(String appointment_user) {
        this.appointment_user = appointment_user;
    }

    public String getcf_meta_value() {
        return cf_meta_value;
    }
    public void setcf_meta_value(String cf_meta_value) {
        this.cf_meta_value = cf_meta_value;
    }

    public String getnama_kalendar() {
        return nama_kalendar;
    }
    public void setnama_kalendar(String nama_kalendar) {
        this.nama_kalendar = nama_kalendar;
    }

    public String getdate() {
        return date;
    }
    public void setdate(String date) {
        this.date = date;
    }
}
