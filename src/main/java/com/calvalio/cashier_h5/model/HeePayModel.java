/*
 * Holds the Heepay order fields as plain strings, each with a getter and setter. The accessors
 * only read and write the public fields, so both kinds of access see the same values.
 */
package com.calvalio.cashier_h5.model;

/**
 * The Heepay order the cashier page hands over.
 */
public class HeePayModel {
    /**
     * All four fields stay strings as handed over, with no parsing or checks.
     */
    public String version;
    public String agent_id;
    public String agent_bill_id;
    public String agent_bill_time;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public String getAgent_bill_id() {
        return agent_bill_id;
    }

    public void setAgent_bill_id(String agent_bill_id) {
        this.agent_bill_id = agent_bill_id;
    }

    public String getAgent_bill_time() {
        return agent_bill_time;
    }

    public void setAgent_bill_time(String agent_bill_time) {
        this.agent_bill_time = agent_bill_time;
    }
}
