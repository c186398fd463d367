package com.evnetra;

/**
 * Settings to open and read a serial port. Every value is held as a string; the callers parse the
 * numeric ones.
 */
public class PortSettings {

    private String portName;
    private String bauds;
    private String dataBits;
    private String stopBits;
    private String parity;
    private String stringPattern;
    private String isContinuousReading;
    private String readingCommand;

    /** @return the port name, for example /dev/ttyUSB0 */
    public String getPortName() {
        return this.portName;
    }

    /** @param portName the port name */
    public void setPortName(String portName) {
        this.portName = portName;
    }

    /** @return the baud rate */
    public String getBauds() {
        return this.bauds;
    }

    /** @param bauds the baud rate */
    public void setBauds(String bauds) {
        this.bauds = bauds;
    }

    /** @return the data bits */
    public String getDataBits() {
        return this.dataBits;
    }

    /** @param dataBits the data bits */
    public void setDataBits(String dataBits) {
        this.dataBits = dataBits;
    }

    /** @return the stop bits */
    public String getStopBits() {
        return this.stopBits;
    }

    /** @param stopBits the stop bits */
    public void setStopBits(String stopBits) {
        this.stopBits = stopBits;
    }

    /** @return the parity */
    public String getParity() {
        return this.parity;
    }

    /** @param parity the parity */
    public void setParity(String parity) {
        this.parity = parity;
    }

    /** @return the pattern to read */
    public String getStringPattern() {
        return this.stringPattern;
    }

    /** @param stringPattern the pattern to read */
    public void setStringPattern(String stringPattern) {
        this.stringPattern = stringPattern;
    }

    /** @return "1" when the device sends by itself, anything else to send the reading command */
    public String getIsContinuousReading() {
        return this.isContinuousReading;
    }

    /** @param isContinuousReading "1" when the device sends by itself */
    public void setIsContinuousReading(String isContinuousReading) {
        this.isContinuousReading = isContinuousReading;
    }

    /** @return the command sent to ask for a reading */
    public String getReadingCommand() {
        return this.readingCommand;
    }

    /** @param readingCommand the command sent to ask for a reading */
    public void setReadingCommand(String readingCommand) {
        this.readingCommand = readingCommand;
    }
}
