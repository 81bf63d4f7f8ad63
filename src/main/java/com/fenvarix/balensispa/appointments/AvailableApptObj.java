/*
 * One bookable slot, filled through setters; toString builds the text that list rows show.
 */
package com.fenvarix.balensispa.appointments;

/**
 * A last-minute appointment that can still be booked.
 */
public class AvailableApptObj {
    private String appt_id, date, time, service, with, notes;

    public void setAppt_id(String appt_id) {
        this.appt_id = appt_id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setWith(String with) {
        this.with = with;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    @Override
    public String toString() {
        // Two lines from four fields, e.g. "Tue 14:00" then "Massage with X"; appt_id and notes
        // are left out, and an unset field prints as "null".
        return date + " " + time + "\n" + service + " with " + with;
    }
}
