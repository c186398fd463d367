/*
 * Serial port access through the jSSC library. Settings and the read pattern are stored first;
 * openPort derives the pattern state, creates the port by name and applies the numeric line
 * parameters; the write and read methods then use that open port. The setters must be called
 * before openPort, since openPort reads them only at that moment.
 */
package com.evnetra;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import jssc.SerialPort;
import jssc.SerialPortList;

public class JSSCPortManager implements IPortManager {

    /**
     * Null until openPort runs, so closePort, writeData and readData need openPort first.
     */
    SerialPort puerto;
    private String patron;
    private String subPatron;
    /**
     * Position of the sub pattern inside the pattern, set by openPort: for pattern "ABC" and sub
     * pattern "BC" it is 1, and -1 when the sub pattern does not occur.
     */
    private int caracterIniciaLectura;
    private boolean bRegresaCadenaCompleta = false;
    private String cadenaLeida = null;
    /**
     * Starts as a default PortSettings, so openPort uses those defaults if setPortSettings was
     * never called.
     */
    private PortSettings parametros = new PortSettings();

    /**
     * Open the port.
     * @throws Exception
     */
    @Override
    public void openPort() throws Exception {
        caracterIniciaLectura = 0;

        if (patron != null) {
            // Without a sub pattern the whole pattern is used, so the start index becomes 0.
            if (subPatron == null){
                subPatron  = patron;
            }

            caracterIniciaLectura = patron.indexOf(subPatron);

        } else {
            // With no pattern an empty one is stored, so getDataPatron is non-null after opening,
            // and the complete read string is flagged as the result.
            patron = "";
            bRegresaCadenaCompleta = true;

        }

        try {
            if (getDataPatron().length() > 0) {

            }

            // Create the local port.
            puerto = new SerialPort(parametros.getPortName());

            puerto.openPort();

            // Each setting is a string parsed to int here; a non-numeric value throws
            // NumberFormatException after the port is already open, which the catch below handles.
            puerto.setParams(Integer.parseInt(parametros.getBauds()),
                Integer.parseInt(parametros.getDataBits()),
                Integer.parseInt(parametros.getStopBits()),
                Integer.parseInt(parametros.getParity()));
        } catch (Exception ex) {
            // Release a port that opened before its settings failed.
            if (puerto.isOpened()) {
                puerto.closePort();
            }
           throw ex;
        }
    }

    @Override
    public void closePort() throws Exception {
        try {
            puerto.closePort();
        } catch (Exception ex) {
            throw ex;
        }
    }

    @Override
    public void setPortSettings(PortSettings parametros) throws Exception {
        this.parametros = parametros;
    }

    @Override
    public void writeData(String dato) throws Exception {
        try {
            // getBytes encodes with the platform default charset.
            puerto.writeBytes(dato.getBytes());
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public String readData() {
        String dato = "";
        try {
            String dt = puerto.readString();

            // Null or whitespace-only reads give an empty string; other reads are returned
            // untrimmed.
            if (dt == null || dt.trim().compareTo("") == 0) {
                return "";
            } else {
                dato = dt;
            }
        } catch (Exception ex) {
            // Read failures are logged, not thrown, and the empty string is returned.
            Logger.getLogger(JSSCPortManager.class.getName()).log(Level.SEVERE, null, ex);
        }

        return dato;
    }

    @Override
    public String getDataPatron() {
        return this.patron;
    }

    @Override
    public String getDataSubPatron() {
        return this.subPatron;
    }

    @Override
    public void setDataPatron(String patron) {
        this.patron = patron;
    }

    @Override
    public void setDataSubPatron(String subPatron) {
        this.subPatron = subPatron;
    }

    @Override
    public List<String> getFreePorts() {
        // Copied into a new list, which is empty when no ports are found.
        String[] portNames = SerialPortList.getPortNames();
        List<String> lista = new ArrayList<String>();

        for (int i = 0; i < portNames.length; i++) {
            lista.add(portNames[i]);
        }

        return lista;
    }
}
