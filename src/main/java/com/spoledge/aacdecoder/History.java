/*
 * Keeps a list of distinct URL strings in memory and exposes it to a one-line dropdown adapter.
 * read() loads the list from a private app file, and write() saves it back as a version int, a
 * count and that many UTF strings. read() is the only place the list is created, so it must run
 * before addUrl, size or getArrayAdapter.
 */
package com.spoledge.aacdecoder;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class History {

    private static final String FILENAME = "history.dat";
    private static final int VERSION = 1;

    private Context ctx;
    private ArrayList<String> list;


    public History( Context ctx) {
        this.ctx = ctx;
    }


    public ArrayAdapter<String> getArrayAdapter() {
        return new ArrayAdapter<String>( ctx, android.R.layout.simple_dropdown_item_1line, list);
    }


    /**
     * Duplicates are skipped with a linear contains check, so the saved file holds each URL at
     * most once.
     */
    public void addUrl( String url) {
        if (!list.contains( url)) {
            list.add( url);
        }
    }


    public int size() {
        return list.size();
    }


    /**
     * On any IOException, such as no file on a first run, the list keeps whatever was read before
     * the failure, possibly nothing.
     */
    public void read() {
        list = new ArrayList<String>();

        DataInputStream dis;
        int n;

        try {
            dis = new DataInputStream( ctx.openFileInput( FILENAME));

            // version
            dis.readInt();
            // n counts down to zero, so a stored count of 3 reads exactly three strings.
            n = dis.readInt();

            while (n-->0) list.add( dis.readUTF());
            dis.close();
        }
        catch (IOException e) {
            // ignore
        }
    }


    public void write() {
        DataOutputStream dos;

        try {
            // Mode 0 is private mode, which replaces any earlier file contents rather than
            // appending.
            dos = new DataOutputStream( ctx.openFileOutput( FILENAME, 0));

            dos.writeInt( VERSION);
            dos.writeInt( list.size());

            for ( String url : list) dos.writeUTF( url);
            dos.close();
        }
        catch (IOException e) {
            // ignore
        }
    }
}
