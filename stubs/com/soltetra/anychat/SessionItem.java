// Stand-in for the AnyChat SDK sample's call session: who called whom, and in which room.
package com.soltetra.anychat;

public class SessionItem {
    public final int flags;
    public final int selfUserId;
    public final int peerUserId;
    private int roomId;

    public SessionItem(int flags, int selfUserId, int peerUserId) {
        this.flags = flags;
        this.selfUserId = selfUserId;
        this.peerUserId = peerUserId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
