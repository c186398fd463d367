package com.evnetra;

import java.util.List;

/**
 * Interfaz abstracta para crear un administrador de puerto serial, esta clase permite crear un proveedor de puertos seriales.
 *
 */
public interface IPortManager {

    /**
     * Open the port.
     * @throws Exception
     */
    public void openPort() throws Exception;

    /**
     * Close the port.
     * @throws Exception
     */
    public void closePort() throws Exception;

    /**
     * Assign the settings to open the port.
     * @param parametros
     * @throws Exception
     */
    public void setPortSettings(PortSettings parametros) throws Exception;

    /**
     * Send data to the port.
     * @param dato
     * @throws Exception
     */
    public void writeData(String dato) throws Exception;

    /**
     * Read the data from the port.
     * @return
     */
    public String readData();

    /**
     * List all the free ports.
     * @return
     */
    public List<String> getFreePorts();

    /**
     * Return the pattern to read
     * @return
     */
    public String getDataPatron();

    /**
     * Return the sub pattern to read
     * @return
     */
    public String getDataSubPatron();

    /**
     * Set the pattern to read
     * @param patron
     */
    public void setDataPatron(String patron);

    /**
     * Set the sub pattern to read
     * @param subPatron
     */
    public void setDataSubPatron(String subPatron);
}
