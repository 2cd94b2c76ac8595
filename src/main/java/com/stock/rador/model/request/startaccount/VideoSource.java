/*
 * Holds the video-witness queue reply as eleven strings, each with a plain getter and setter.
 * Nothing here interprets status or converts the numbers, so callers compare and parse the values
 * themselves.
 */
package com.stock.rador.model.request.startaccount;

/**
 * The video-witness queue state (VideoSourceRequest): the video server and room to enter once an
 * agent is free (status), and the place in the queue while waiting.
 */
public class VideoSource {
    /**
     * code is kept as a string here, unlike UploadVideoRequest, which parses its reply code to an
     * int.
     */
    private String code;
    private String status;
    private String empId;
    /**
     * ip and port describe the video server. port is a string too, so a caller must parse it
     * before connecting, for example "8080" to 8080.
     */
    private String ip;
    private String port;
    /**
     * userName and svrPwd belong with the server fields above; roomId and roomPwd name the room on
     * that server.
     */
    private String userName;
    private String svrPwd;
    private String roomId;
    private String roomPwd;
    /**
     * waitNum and waitPosition stay strings as sent; any comparison between them needs parsing
     * first.
     */
    private String waitNum;
    private String waitPosition;

    /**
     * Each accessor passes its field through unchanged and returns null for a field absent from
     * the reply.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSvrPwd() {
        return svrPwd;
    }

    public void setSvrPwd(String svrPwd) {
        this.svrPwd = svrPwd;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomPwd() {
        return roomPwd;
    }

    public void setRoomPwd(String roomPwd) {
        this.roomPwd = roomPwd;
    }

    public String getWaitNum() {
        return waitNum;
    }

    public void setWaitNum(String waitNum) {
        this.waitNum = waitNum;
    }

    public String getWaitPosition() {
        return waitPosition;
    }

    public void setWaitPosition(String waitPosition) {
        this.waitPosition = waitPosition;
    }
}
