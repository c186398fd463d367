/*
 * Prints the ports JSSCPortManager reports as free, then reads once from the port named by the
 * first argument, using the second argument as the reading command, and prints what PortController
 * kept. The link settings are fixed at 9600 bauds, 8 data bits, 1 stop bit and parity "0".
 */
import com.evnetra.JSSCPortManager;
import com.evnetra.PortController;
import com.evnetra.PortSettings;

/**
 * Lists the free ports, then reads once from a port.
 * Usage: ReadOnce PORT READING_COMMAND [CONTINUOUS]
 */
public class ReadOnce {

    public static void main(String[] args) throws Exception {
        System.out.println(new JSSCPortManager().getFreePorts());

        PortSettings settings = new PortSettings();
        settings.setPortName(args[0]);
        settings.setBauds("9600");
        settings.setDataBits("8");
        settings.setStopBits("1");
        settings.setParity("0");
        settings.setReadingCommand(args[1]);
        // Without a third argument this is "0", so the reading command is sent to ask for data
        // rather than waiting for the device to send by itself.
        settings.setIsContinuousReading(args.length > 2 ? args[2] : "0");

        PortController controller = new PortController(settings);
        controller.readOnce();
        System.out.println(controller.getData());
    }
}
