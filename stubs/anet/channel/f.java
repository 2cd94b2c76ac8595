// Stand-in for the Alibaba network SDK's session centre (anet.channel.f): there are no sessions to ping.
package anet.channel;

public class f {
    private static final f instance = new f();

    public static f a() {
        return instance;
    }

    public void onPing() {
        anet.channel.util.ALog.a("ping: no sessions", null);
    }
}
