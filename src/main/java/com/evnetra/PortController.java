/*
 * Reads one value from a serial device through an IPortManager built from the given settings.
 * preparePort must run before openPort, readString or writeData, since it creates the manager they
 * use; readOnce runs the whole prepare, open, request, read and close sequence itself.
 */
package com.evnetra;

import javax.swing.Timer;

public class PortController {

    private IPortManager puerto;
    private PortSettings settings = null;
    Timer tmrLecturas = null;
    private String data = null;

    public PortController(PortSettings settings) throws Exception {
        this.settings = settings;
    }

    public String getData() {
        return this.data;
    }

    public void readOnce() throws Exception {
        // A new JSSCPortManager is made on each call, so no state carries over from an earlier
        // read.
        this.preparePort();
        this.puerto.openPort();

        this.readString();

        // Gives the device 100 ms to answer; this second read replaces what readString stored.
        Thread.sleep(100);

        this.data = this.puerto.readData();


        this.puerto.closePort();
    }

    public void openPort() throws Exception {
            this.puerto.openPort();
    }

    public void closePort() throws Exception{
        // Close errors are ignored.
        try {
            puerto.closePort();
        } catch (Exception e) {
        }
    }

    public IPortManager getPortManagerInstance() throws Exception {

            return new JSSCPortManager();
    }

    public void preparePort() throws Exception {
            this.puerto = this.getPortManagerInstance();
            this.puerto.setPortSettings(this.settings);
            this.puerto.setDataPatron(settings.getStringPattern());
    }


    public void readString() {
        // When the continuous-reading flag is "1" no command is written before reading; otherwise
        // the reading command is sent with CRLF and write errors are ignored.
        if (this.settings.getIsContinuousReading().compareTo("1") != 0) {
            try {
                this.writeData(settings.getReadingCommand() + "\r\n");
            } catch (Exception ex) {
            }
        }
        this.data = this.puerto.readData();
    }

    public void writeData(String command) {
        try {
            puerto.writeData(command); //Envía el comando especificado.
        } catch (Exception ex) {
        }
    }


}
