/*
 * Connects a transfer to its progress dialog. run, on its own thread, polls the stream's sent-byte
 * count every 500 ms and pushes it to the dialog until finished is set by pShutdown or
 * cancelAllTransfers. That thread then disposes the dialog. The dialog calls back into getFrame
 * and cancelAllTransfers.
 */
package com.syrerio.twg.filetransfer;

import java.awt.Frame;

public class FTProgressHandler implements ProgressHandler, Runnable,FTConstants
{
    private TransferHandler ivTransferHandler=null;
    private FSOutputStream ivStream=null;
    private FTProgressDialog ivDialog=null;
    private long ivCurrentValue=0;
    private long ivMaxValue=0;
    private boolean finished=false;


    public FTProgressHandler(TransferHandler owner,FSOutputStream stream,String filename,long maxsize)
    {
        // Set before the dialog is created, because the dialog constructor calls getFrame, which
        // reads this field.
        ivTransferHandler=owner;
        ivStream=stream;
        ivMaxValue=maxsize;
        ivDialog=new FTProgressDialog(this,filename,maxsize);
    }


    // this method allows reuse of the progress handler
    public void init(FSOutputStream stream,String filename,long maxsize)
    {
        ivStream=stream;
        ivMaxValue=maxsize;
        ivCurrentValue=0;
        ivDialog.init(filename,ivMaxValue);
    }

    public void run()
    {
        while(!finished)
        {
            long value=ivStream.getSizeSent();
            ivDialog.setProgress(value);
            ivCurrentValue=value;
            try
            {
                // Interrupts are ignored, so only the finished flag ends the loop; shutdown can
                // lag by up to one 500 ms sleep.
                Thread.sleep(500);
            }
            catch(InterruptedException ix)
            {
            }
        }
        pShutdown2();
    }

    private void pShutdown2()
    {
        if(ivDialog!=null)
        {
            ivDialog.pShutdown();
            ivDialog=null;
        }
        ivTransferHandler=null;
    }

    public void pShutdown()
    {
        finished=true;
    }

    public Frame getFrame()
    {
        return ivTransferHandler.getFrame();
    }

    public void cancelAllTransfers()
    {
        // Ends the polling loop first, then asks the owning transfer handler to cancel its
        // transfers.
        finished=true;
        ivTransferHandler.cancelAllTransfers();
    }
}
