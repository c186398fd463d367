/*
 * Tests the port library against a virtual serial port made by spawning stubs/serial-device, which
 * either echoes what it receives (loopback, when line is "") or sends a given line. startDevice
 * waits for the port path to appear. The @After hook kills the process so the next test can reuse
 * the same path. Tests drive JSSCPortManager through openManager, or PortController in poll mode
 * (sends "P", which loopback echoes) or continuous mode (sends nothing).
 */
package com.evnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;

import jssc.SerialPortException;
import org.junit.After;
import org.junit.Test;

/**
 * The library's jobs, each run on a virtual port made by stubs/serial-device.
 */
public class PortJobsTest {

    /**
     * All tests but the free-port one create the virtual device at this one path, so only one
     * device may run on it at a time.
     */
    private static final String PORT = new File("target/ttyV0").getAbsolutePath();
    private Process device;

    /** Starts the stand-in at path: a loopback device when line is "", else one that sends line. */
    private void startDevice(String path, String line) throws Exception {
        this.device = new ProcessBuilder("stubs/serial-device", path, line).inheritIO().start();
        // Polls every 100 ms at most 50 times, about 5 seconds. If the path never appears, it
        // returns anyway and the later open fails.
        for (int i = 0; i < 50 && !new File(path).exists(); i++) {
            Thread.sleep(100);
        }
    }

    /**
     * destroy is followed by waitFor so the stub has exited before the next test starts one on the
     * same path. The null check covers tests that end before starting a device.
     */
    @After
    public void stopDevice() throws Exception {
        if (this.device != null) {
            this.device.destroy();
            this.device.waitFor();
        }
    }

    private static PortSettings settings(String port, String isContinuousReading) {
        PortSettings settings = new PortSettings();
        settings.setPortName(port);
        settings.setBauds("9600");
        settings.setDataBits("8");
        settings.setStopBits("1");
        settings.setParity("0");
        settings.setReadingCommand("P");
        settings.setIsContinuousReading(isContinuousReading);
        return settings;
    }

    private static JSSCPortManager openManager() throws Exception {
        JSSCPortManager manager = new JSSCPortManager();
        manager.setPortSettings(settings(PORT, "0"));
        manager.openPort();
        return manager;
    }

    @Test
    public void listsTheDeviceAmongTheFreePorts() throws Exception {
        // Starts at ttyUSB90 and skips numbers already present, so the stub never takes the path
        // of a real device.
        int n = 90;
        while (new File("/dev/ttyUSB" + n).exists()) {
            n++;
        }
        startDevice("/dev/ttyUSB" + n, "");
        assertTrue(new JSSCPortManager().getFreePorts().contains("/dev/ttyUSB" + n));
    }

    @Test
    public void opensAndClosesWithThePatternRules() throws Exception {
        startDevice(PORT, "");
        JSSCPortManager manager = openManager();
        assertEquals("", manager.getDataPatron());
        manager.closePort();

        manager.setDataPatron("W=");
        manager.openPort();
        assertEquals("W=", manager.getDataSubPatron());
        manager.closePort();
    }

    @Test
    public void openFailsOnAMissingPortOrBadBaudsAndAnUnpreparedCloseDoesNot() throws Exception {
        JSSCPortManager manager = new JSSCPortManager();
        manager.setPortSettings(settings(PORT + "-missing", "0"));
        assertThrows(SerialPortException.class, manager::openPort);

        startDevice(PORT, "");
        PortSettings settings = settings(PORT, "0");
        settings.setBauds("fast");
        manager.setPortSettings(settings);
        // Bauds "fast" cannot be parsed, so openPort throws NumberFormatException and the
        // assertion below checks the port was left closed.
        assertThrows(NumberFormatException.class, manager::openPort);
        assertFalse(manager.puerto.isOpened());

        // Closing a controller that was never prepared or opened must not throw.
        new PortController(settings).closePort();
    }

    @Test
    public void writtenDataReachesTheDevice() throws Exception {
        startDevice(PORT, "");
        JSSCPortManager manager = openManager();
        manager.writeData("ping\r\n");
        // Gives the loopback time to echo before readData collects it.
        Thread.sleep(100);
        assertEquals("ping\r\n", manager.readData());
        manager.closePort();
    }

    private String readFromDevice(String line) throws Exception {
        startDevice(PORT, line);
        JSSCPortManager manager = openManager();
        // The 120 ms wait lets the stub's line arrive before the single read.
        Thread.sleep(120);
        String data = manager.readData();
        manager.closePort();
        stopDevice();
        return data;
    }

    @Test
    public void readKeepsTheDeviceLineUntrimmedAndWhitespaceReadsEmpty() throws Exception {
        // The line keeps its trailing newline ("T=21\n"), while a line of only a space reads as
        // "".
        assertTrue(readFromDevice("T=21").startsWith("T=21\n"));
        assertEquals("", readFromDevice(" "));
    }

    @Test
    public void readOnceInPollModeKeepsTheAnswerToTheReadingCommand() throws Exception {
        startDevice(PORT, "");
        PortController controller = new PortController(settings(PORT, "0"));
        controller.readOnce();
        // Loopback echoes exactly what was written, so "P\r\n" shows that readOnce sent the
        // reading command "P" followed by CR LF.
        assertEquals("P\r\n", controller.getData());
    }

    @Test
    public void readOnceInContinuousModeSendsNothingAndKeepsWhatTheDeviceSent() throws Exception {
        // The controller is built before the device exists. In continuous mode nothing is written,
        // so the loopback has nothing to echo and the data is "". The same controller then reads
        // again after the device is restarted.
        PortController controller = new PortController(settings(PORT, "1"));
        startDevice(PORT, "");
        controller.readOnce();
        assertEquals("", controller.getData());
        stopDevice();

        startDevice(PORT, "T=21");
        controller.readOnce();
        assertTrue(controller.getData().startsWith("T=21\n"));
    }

    @Test
    public void stepByStepThroughThePortController() throws Exception {
        startDevice(PORT, "");
        PortController controller = new PortController(settings(PORT, "1"));
        // Shows the order the controller's steps are called in: prepare, open, write, read, close.
        // readString stores what it reads, and getData returns it.
        controller.preparePort();
        controller.openPort();
        controller.writeData("X\r\n");
        Thread.sleep(100);
        controller.readString();
        assertEquals("X\r\n", controller.getData());
        controller.closePort();
    }
}
