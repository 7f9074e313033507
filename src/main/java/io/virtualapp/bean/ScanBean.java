package io.virtualapp.bean;

/** A scanned QR code, stored in a table of its own: name is when it was scanned, tit its text. */
public class ScanBean extends MakeBean {
}
